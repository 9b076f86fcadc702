/*
 * Defers a reward-template preload to whichever thread runs this task. The constructor captures
 * the manager, web view, campaign, template list, unit and request ids, listener and a flag, and
 * run passes them all to the static preload routine of the resource manager.
 */
package com.anythink.expressad.reward.resource;

import com.anythink.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.anythink.expressad.foundation.entity.Campaign;
import com.anythink.expressad.foundation.util.Logger;
import com.anythink.expressad.videocommon.listener.TemplateLoadListener;
import com.anythink.expressad.videocommon.resource.TemplateResourceManager;

import java.util.List;

public final class PreloadTemplateRunnable implements Runnable {
    public final RewardCampaignsResourceManager manager;
    public final WindVaneWebView webView;
    public final Campaign campaign;
    public final List templates;
    public final String unitId;
    public final TemplateLoadListener listener;
    public final boolean flag;
    public final String requestId;

    public PreloadTemplateRunnable(RewardCampaignsResourceManager manager, boolean flag, WindVaneWebView webView, Campaign campaign, List templates, String unitId, TemplateLoadListener listener, String requestId) {
        this.manager = manager;
        this.flag = flag;
        this.webView = webView;
        this.campaign = campaign;
        this.templates = templates;
        this.unitId = unitId;
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        Logger.debug("RewardCampaignsResourceManager_test", "开始预加载播放模板 55");
        // The campaign's reward-template URL is read twice: once as the URL argument, and once to
        // fetch the resource the TemplateResourceManager singleton holds for it. The campaign and
        // its reward template must be non-null when this runs. The callback is obtained from the
        // captured manager.
        RewardCampaignsResourceManager.preloadTemplate(this.flag, this.webView, this.campaign.getRewardTemplate().getUrl(), this.campaign, this.templates, TemplateResourceManager.getInstance().getResource(this.campaign.getRewardTemplate().getUrl()), this.unitId, this.listener, this.requestId, RewardCampaignsResourceManager.getTemplateCallback(this.manager));
    }
}
