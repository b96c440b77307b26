// Stand-in for AMap's WalkStep: one instruction of a route.
package com.amap.api.services.route;

public class WalkStep {
    private final String instruction;

    WalkStep(String instruction) {
        this.instruction = instruction;
    }

    public String getInstruction() {
        return instruction;
    }
}
