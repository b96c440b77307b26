/*
 * Stand-in for AMap's OfflineMapManager: cities come from cities.txt; a download writes the
 * city's file locally piece by piece, resuming from its length on disk. No server.
 */
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.MapsInitializer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class OfflineMapManager {
    public interface OfflineMapDownloadListener {
        void onDownload(int status, int completeCode, String name);
    }

    private static final int PIECES = 10;
    private final Context context;
    private final OfflineMapDownloadListener listener;
    private Run worker;

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public List<OfflineMapCity> getOfflineMapCityList() {
        List<OfflineMapCity> list = new ArrayList<OfflineMapCity>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("cities.txt"), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] f = line.split(",");
                if (f.length == 3) {
                    list.add(new OfflineMapCity(f[0].trim(), f[1].trim(), Long.parseLong(f[2].trim())));
                }
            }
        } catch (IOException e) {
            // an unreadable list gives what was read so far
        }
        return list;
    }

    public void downloadByCityCode(String code) {
        stop();
        for (OfflineMapCity city : getOfflineMapCityList()) {
            if (city.getCode().equals(code)) {
                worker = new Run(city);
                worker.start();
                return;
            }
        }
        post(null, -1, 0, code);
    }

    private class Run extends Thread {
        final OfflineMapCity city;
        volatile boolean halted;

        Run(OfflineMapCity city) {
            this.city = city;
        }

        public void run() {
            String dir = MapsInitializer.sdcardDir;
            File f = new File(dir != null ? new File(dir) : context.getFilesDir(), city.getCode() + ".dat");
            long size = city.getSize();
            long piece = (size + PIECES - 1) / PIECES;
            long done = f.length();
            try {
                while (done < size && !halted) {
                    int n = (int) Math.min(piece, size - done);
                    try (FileOutputStream out = new FileOutputStream(f, true)) {
                        // Each piece is written as zero bytes, so the city file only reaches the
                        // size given in cities.txt and holds no map data, unlike AMap's manager,
                        // which downloads the city's map.
                        out.write(new byte[n]);
                    }
                    done += n;
                    post(this, 0, (int) (done * 100 / size), city.getCity());
                    Thread.sleep(20);
                }
                post(this, 4, 100, city.getCity());
            } catch (IOException e) {
                post(this, -1, (int) (done * 100 / size), city.getCity());
            } catch (InterruptedException e) {
                // halted while waiting between pieces
            }
        }
    }

    // A halted download's queued reports are dropped, so none comes after pause() or stop().
    private void post(final Run from, final int status, final int percent, final String name) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (from == null || !from.halted) {
                    listener.onDownload(status, percent, name);
                }
            }
        });
    }

    public void pause() {
        stop();
    }

    public void stop() {
        Run t = worker;
        worker = null;
        if (t != null) {
            t.halted = true;
            t.interrupt();
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
