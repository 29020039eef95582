/*
 * Shows a paged list of messages in a pull-to-refresh RecyclerView and lets the user open or
 * delete one. Refresh and load-more post page requests tagged 40. Tapping an unread item posts a
 * mark-read request tagged 42, and a confirmed long press posts a delete request tagged 41.
 * Replies come back through onSuccess or onError along with that tag. Page replies fill the
 * records list that the adapter shows, while delete and mark-read replies start a new refresh.
 * pageNo and totalCount together decide whether load-more asks for another page or stops.
 */
package com.almera.notify;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.almera.main.adapter.NotifyAdapter;
import com.almera.tools.OnWronClickLister;
import com.almera.tools.WronDialog;
import com.almera.tools.http.request.MyRequest;
import com.almera.tools.http.requestbean.DelMsgRequestBean;
import com.almera.tools.http.requestbean.MsgRequestBean;
import com.almera.tools.http.resultbean.MsgResultBean;
import com.solvodor.aliuplib.R;
import com.solvodor.commonlib.BaseActivity;
import com.almera.tools.CustomDialog;
import com.almera.tools.OnCustomClickLister;
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SuccessCallBack, so onSuccess and onError below receive the replies together with the
 * numeric tag passed to postData.
 */
public class NotifyActivity extends BaseActivity implements SuccessCallBack {
    private TextView titleView;
    private ImageView leftButton;
    private RecyclerView recyclerView;
    private MyRequest request;
    private SmartRefreshLayout refreshLayout;
    /**
     * Shared with the adapter: it is cleared and refilled in place, so the adapter keeps its
     * reference.
     */
    List<MsgResultBean.Data.RecordsItem> records;
    private NotifyAdapter adapter;

    /**
     * Counts pages from 1; it is reset to 1 on refresh and increased on each load-more.
     */
    private int pageNo = 1;
    /**
     * Holds the page count from the last page reply. It starts at 1, so a load-more before any
     * reply stops at once.
     */
    private int totalCount=1;

    @Override
    public void setView() {
        setContentView(R.layout.activity_notify);
        getIm().titleBar(findViewById(R.id.toolbar), false);
    }

    @Override
    public void initView() {
        titleView = this.findViewById(R.id.tv_title);
        leftButton = findViewById(R.id.iv_left);
        leftButton.setVisibility(View.VISIBLE);
        titleView.setText("消息中心");
        recyclerView = this.findViewById(R.id.recycle_view);
        refreshLayout = this.findViewById(R.id.refreshLayout);
    }

    @Override
    public void initData() {
        request = new MyRequest(this, this);
        // Starts the refresh animation and fires the refresh listener, which loads page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initEvents() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 tells onSuccess to clear the list before adding the reply's
                // records.
                pageNo = 1;
                request.postData(new MsgRequestBean(pageNo+"").toString(), "https://service.example:9182/liveauth_nm_v3/liveAuth/authersPush/queryListByMesRecipient", 40, false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalCount 3 and pageNo 2, page 3 is requested. At pageNo 3, no
                // request is sent and the footer is closed right away.
                if (pageNo < totalCount) {
                    pageNo++;
                    request.postData(new MsgRequestBean(pageNo+"").toString(), "https://service.example:9182/liveauth_nm_v3/liveAuth/authersPush/queryListByMesRecipient", 40, false);
                } else {
                    refreshLayout.finishLoadMore(1);
                }
            }
        });

        // Created here and passed to the adapter; the same instance is reused for every page
        // reply.
        records = new ArrayList<>();
        adapter = new NotifyAdapter(records, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(new NotifyAdapter.ItemEventListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter's position indexes the same records list it displays.
                MsgResultBean.Data.RecordsItem recordsItem = records.get(position);
                if ("2".equals(recordsItem.getReadState())) {//未读 需要调用接口修改为已读
                    request.postData(new DelMsgRequestBean(recordsItem.getPersonId()).toString(), "https://service.example:9182/liveauth_nm_v3/liveAuth/authersPush/readByPersonId", 42, true);
                }
                // The details dialog opens at once, whether or not the mark-read request succeeds.
                WronDialog wronDialog = new WronDialog(NotifyActivity.this, "消息详情", recordsItem.getContent(), "我知道了", new OnWronClickLister() {
                    @Override
                    public void onMidClick() {

                    }

                });
                wronDialog.setGravity();
            }

            @Override
            public void onItemLongClick(View view, int position) {
                CustomDialog customDialog = new CustomDialog(NotifyActivity.this, "提示", "确定要删除此信息？", "取消", "确定", new OnCustomClickLister() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        // Uses the position captured at the long press, looked up again only when
                        // the user confirms.
                        MsgResultBean.Data.RecordsItem recordsItem = records.get(position);
                        request.postData(new DelMsgRequestBean(recordsItem.getPersonId()).toString(), "https://service.example:9182/liveauth_nm_v3/liveAuth/authersPush/delByPersonId", 41, true);
                    }
                });
            }
        });
    }

    @Override
    public void onSuccess(Object object, int code) {
        if (code == 40) {
            // Only a page-1 reply clears the list; later pages are appended to it.
            if (pageNo == 1) {
                records.clear();
            }
            MsgResultBean msgResultBean = (MsgResultBean) object;

            try {
                // The page count bounds load-more. If it can't be read, the exception is only
                // logged and totalCount keeps its previous value. The later getData() call is not
                // guarded.
                totalCount=msgResultBean.getData().getPages();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: if page 1 reports 3 pages, totalCount becomes 3, and after page 3 arrives
            // setNoMoreData stops further load-more.
            records.addAll(msgResultBean.getData().getRecords());
            adapter.notifyDataSetChanged();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
            if (pageNo >= totalCount) {
                refreshLayout.setNoMoreData(true);
            }
        } else if (code == 41) {//删除成功
            // Reloading from page 1 removes the deleted message from the list.
            refreshLayout.autoRefresh();
        } else if (code == 42) {//修改已读成功
            // Reloading from page 1 picks up the message's new read state.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onError(Object object, int code) {
        // On any failure, both refresh indicators are stopped so the list doesn't spin forever.
        // A failed load-more had already incremented pageNo, so it steps back to ask again.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            pageNo--;
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // refreshLayout is set only in initView, so the check covers an intent that arrives before
        // it exists.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only passes the call to the superclass; this activity acts on no result.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
