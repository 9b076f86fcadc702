// Stand-in for com.bytedance.sdk.dp.DPDrama of the ByteDance short-drama (DP) SDK, which no
// registry serves. Placeholder with only the fields the app reads; to be merged with the DP SDK
// stand-in.
package com.bytedance.sdk.dp;

/**
 * One drama of the SDK's catalogue. It travels in Intents as a Serializable.
 */
public class DPDrama implements java.io.Serializable {
    public long id;
    public String title;
    public String coverImage;
    public int total;
    public int current;
}
