/* Stand-in for Baidu share's error type. */
package com.baidu.cloudsdk;

public class BaiduException extends Exception {
}
