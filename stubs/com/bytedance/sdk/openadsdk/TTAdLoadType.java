/*
 * Stand-in for the rewarded-video ad SDK, which is not to be had here.
 */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
