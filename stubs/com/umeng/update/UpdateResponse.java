/* Stand-in for Umeng's update answer; no server here, so it carries nothing. */
package com.umeng.update;

public class UpdateResponse {
}
