// Stand-in for AMap's DriveStep: one instruction of a route.
package com.amap.api.services.route;

public class DriveStep {
    private final String instruction;

    DriveStep(String instruction) {
        this.instruction = instruction;
    }

    public String getInstruction() {
        return instruction;
    }
}
