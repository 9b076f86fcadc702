// Stand-in for the ByteDance short-drama SDK's drama record (com.bytedance.sdk.dp.DPDrama); filled from stubs/dramas.json.
package com.bytedance.sdk.dp;

import java.io.Serializable;

public class DPDrama implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String title;
    public String coverImage;
    public String desc;
    /** Number of episodes. */
    public int total;
    /** Episode (1-based) the detail widget starts at; 0 means the first. */
    public int current;
}
