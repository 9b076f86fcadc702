/*
 * Binds eight views of a FragmentDrama from an inflated layout into the fragment's fields, and
 * later clears them through ButterKnife's Unbinder contract. The constructor looks up each view by
 * resource id and casts it to the field's type. unbind drops the fragment reference first and then
 * nulls the same eight fields, so it must be called once, after the constructor has finished.
 */
package com.bravatro.playlet.activity.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravatro.playlet.R;

import butterknife.internal.Utils;

public final class FragmentDrama_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind and is null afterwards, which is how a second unbind
   * call is detected.
   */
  public FragmentDrama target;

  @UiThread
  public FragmentDrama_ViewBinding(FragmentDrama target, View source) {
    this.target = target;

    target.my_coin_layout = Utils.findRequiredViewAsType(source, R.id.my_coin_layout, "field 'my_coin_layout'", RelativeLayout.class);
    target.my_coin_count = Utils.findRequiredViewAsType(source, R.id.my_coin_count, "field 'my_coin_count'", TextView.class);
    target.my_coin_to_cash_count = Utils.findRequiredViewAsType(source, R.id.my_coin_to_cash_count, "field 'my_coin_to_cash_count'", TextView.class);
    target.fragment_drama_top_to_cash = Utils.findRequiredViewAsType(source, R.id.fragment_drama_top_to_cash, "field 'fragment_drama_top_to_cash'", TextView.class);
    // The layout id recycler_view differs from the field name mRecyclerView. The quoted
    // description names the field, so a lookup failure message points at mRecyclerView, not at the
    // id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.nodata_layout_rl = Utils.findRequiredViewAsType(source, R.id.nodata_layout_rl, "field 'nodata_layout_rl'", RelativeLayout.class);
    target.my_view1 = Utils.findRequiredViewAsType(source, R.id.my_view1, "field 'my_view1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentDrama target = this.target;
    // A second call finds target already null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_coin_layout = null;
    target.my_coin_count = null;
    target.my_coin_to_cash_count = null;
    target.fragment_drama_top_to_cash = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.nodata_layout_rl = null;
    target.my_view1 = null;
  }
}
