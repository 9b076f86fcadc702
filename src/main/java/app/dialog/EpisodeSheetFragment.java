/*
 * Shows a tall bottom sheet for picking an episode of the current drama. Tabs split the episodes
 * into pages of pageSize, and a three-column grid lists the active page. The drama comes from
 * shared app-state LiveData: onCreateView reads its current value, builds the tabs and the grid,
 * then observes it. The first data builds the tabs, and later updates jump back to the watched
 * page. Tab selection and selectPage both lead to loadEpisodes, and tapping an episode passes it
 * to the hosting DramaDetailActivity.
 */
package app.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.bravatro.playlet.R;
import com.bravatro.playlet.activity.DramaDetailActivity;
import com.bravatro.playlet.bean.DramaDetailBean;
import com.bravatro.playlet.bean.DramaDetailListBean;

import app.config.AppStateViewModel;
import app.drama.adapter.DramaDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class EpisodeSheetFragment extends PlayletBottomSheet {

    public String tag = "CommentDialog";
    public TextView countView, titleView;
    public ImageView closeButton;
    public TabLayout tabLayout;
    public RecyclerView episodeList;
    public DramaDetailAdapter adapter;
    public int pageSize = 30;
    /**
     * Tab that buildTabs selects once the tabs are laid out; selectPage(-1) sets it to the watched
     * page.
     */
    public int selectedTab = 0;
    public DramaDetailBean drama = null;
    public View rootView;

    /**
     * Message 1 scrolls the grid back to its first item; the tab listener sends it after loading a
     * page.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                episodeList.scrollToPosition(0);
            }
        }
    };

    @Override
    public int getScreenHeight() {
        int height = getResources().getDisplayMetrics().heightPixels; // 屏幕的高度
        return height - 600;
    }

    /**
     * Zero-based page for the 1-based current watch index; e.g. index 45 with pageSize 30 gives
     * page 1, index 30 page 0.
     */
    public final int getWatchPage() {
        return (drama.getCurrentWatchIndex() - 1) / pageSize;
    }

    public final void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Tied to the sheet's view, so the observer is removed when the sheet closes.
        AppStateViewModel.INSTANCE.getDramaDetail().observe(getViewLifecycleOwner(), new Observer<DramaDetailBean>() {
            @Override
            public void onChanged(DramaDetailBean dramaDetailBean) {
                // 首次拿到数据时构建tabs，之后只切换到当前观看的页
                boolean isUpdate = drama != null;
                // isUpdate was read before this assignment; read afterwards, it would reflect the
                // new value.
                drama = dramaDetailBean;
                if (isUpdate) {
                    // -1 makes selectPage return to the watched page, not the tab the user last
                    // chose.
                    selectPage(-1);
                } else {
                    buildTabs();
                }
            }
        });
    }

    public final void setupEpisodeList() {
        // Three episodes per row.
        episodeList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        episodeList.setHasFixedSize(true);
        adapter = new DramaDetailAdapter(getContext());
        episodeList.setAdapter(adapter);
        // The host is cast to DramaDetailActivity, so tapping an episode fails if the sheet sits
        // in any other activity.
        adapter.setListener(new DramaDetailAdapter.OnEpisodeClickListener() {
            @Override
            public void onEpisodeClick(DramaDetailListBean episode) {
                ((DramaDetailActivity) getActivity()).syncWidgetIndex(episode);
            }
        });
        // Loads the watched page at once; returns early while drama is still null.
        selectPage(-1);
    }

    public final void setupTabs() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Loads the chosen page, then resets the scroll so the new page starts at its
                // first episode.
                selectPage(tab.getPosition());
                // Waits 10 ms and then sends message 1 through the same handler, so the scroll
                // runs after setEpisodes has returned.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(1);

                    }
                }, 10);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.dialog_episode_sheet, container);
        titleView = rootView.findViewById(R.id.title);
        countView = rootView.findViewById(R.id.dialog_drama_count);
        closeButton = rootView.findViewById(R.id.series_close_button);
        tabLayout = rootView.findViewById(R.id.drama_select_tab_layout);
        episodeList = rootView.findViewById(R.id.select_episode_list);
        // Uses any value already held so the sheet can fill at once. If it is null, buildTabs and
        // selectPage do nothing until the observer delivers data.
        drama = AppStateViewModel.INSTANCE.getDramaDetail().getValue();

        // setupTabs runs before buildTabs so the listener catches the selections that adding tabs
        // causes. Those events load nothing yet, because the adapter is created later in
        // setupEpisodeList.
        setupTabs();
        buildTabs();
        setupEpisodeList();
        bindListeners();
        return rootView;
    }

    public final void buildTabs() {
        if (drama == null) {
            return;
        }
        titleView.setText(drama.drama.title);
        countView.setText(" 共" + drama.getDrama().total + "集");
        int maxPage = (int) Math.ceil((double) drama.getDrama().total / (double) pageSize); // 集数 / 每页显示的电视剧数量，向上取整
        // Clearing first lets buildTabs run again without doubling the tabs.
        if (tabLayout.getTabCount() > 0) {
            tabLayout.removeAllTabs();
        }
        // E.g. total 75 with pageSize 30 gives maxPage 3 and tabs 1-30, 31-60, 61-75.
        for (int i = 0; i < maxPage; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            int start = i * pageSize + 1;
            int end = i * pageSize + pageSize;
            if (i == maxPage - 1) {
                end = drama.getDrama().total;
            }
            tab.setText(start + "-" + end);
            tabLayout.addTab(tab, i);
        }
        // Posted so it runs after the new tabs are in place; the guard skips a selectedTab beyond
        // the tab count.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (selectedTab >= tabLayout.getTabCount()) {
                    return;
                }
                tabLayout.getTabAt(selectedTab).select();
            }
        });
    }

    public final void loadEpisodes(int page) {
        if (adapter != null) {
            // 最后一页只显示剩余的集数
            int end = pageSize;
            // E.g. total 75, page 2 of three tabs: end = 75 - 60 = 15 rows.
            if (page + 1 >= tabLayout.getTabCount()) {
                end = drama.getDrama().total - (pageSize * page);
            }
            List<DramaDetailListBean> listBeans = new ArrayList<>();
            for (int i = 0; i < end; i++) {
                // Episode number is pageSize*page+i+1, e.g. page 1, i 0 gives 31. It is locked
                // when above unlockEpisodeIndex and current when equal to the watch index.
                listBeans.add(new DramaDetailListBean(
                    (pageSize * page + i + 1) > drama.unlockEpisodeIndex,
                    (pageSize * page + i + 1) == drama.getCurrentWatchIndex(),
                    (pageSize * page + i + 1),
                    drama.getDrama()

                ));
            }
            adapter.setEpisodes(listBeans);

        }
    }

    public final void selectPage(int page) {
        if (drama == null) {
            return;
        }
        // -1 means the page holding the current watch index, and it is also stored for buildTabs'
        // deferred selection.
        if (page == -1) {
            page = getWatchPage();
            selectedTab = page;
        }
        // A page at or past the tab count, e.g. before any tabs exist, loads nothing.
        if (tabLayout.getTabCount() <= page) {
            return;
        }
        if (tabLayout != null) {
            // If this tab wasn't already selected, the tab listener loads the page and schedules
            // the scroll to top; either way the load below also runs.
            tabLayout.getTabAt(page).select();
        }
        loadEpisodes(page);
    }

}
