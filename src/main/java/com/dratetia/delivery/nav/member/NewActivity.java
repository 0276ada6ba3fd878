/*
 * System-message screen. It reads every stored RSMessage through MyApplication.dbUtils, sorts them
 * and shows them in a RecyclerView; when none exist, it shows an empty-state layout and hides the
 * delete control instead. The same load runs in onCreate and again whenever a system-message
 * NoticeEvent arrives, which also cancels notification 200. The delete control asks for
 * confirmation and then removes all messages from the database.
 */
package com.dratetia.delivery.nav.member;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.exception.DbException;
import com.dratetia.delivery.R;
import com.dratetia.delivery.adapter.NewAdapter;
import com.dratetia.delivery.bean.NoticeEvent;
import com.dratetia.delivery.bean.RSMessage;
import com.dratetia.delivery.main.BaseActivity;
import com.dratetia.delivery.main.MyApplication;
import com.dratetia.delivery.utils.AppUtils;
import com.dratetia.delivery.utils.DialogUtils;

import java.util.Collections;
import java.util.List;

public class NewActivity extends BaseActivity {
    @InjectView(R.id.new_recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.new_no_order_layout)
    LinearLayout noDataLayout;
    @InjectView(R.id.new_toolbar_delete)
    ImageButton deleteImage;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);

        setToolbarTitle("系统消息");

        // The injected view is replaced by the toolbar's menu button, so every later visibility
        // change and the click listener below apply to the view getToolbarMenu returns.
        deleteImage = getToolbarMenu();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        try {
            List<RSMessage> messages = MyApplication.dbUtils.findAll(RSMessage.class);
            // A null result and an empty one both count as no messages: menu and delete control
            // hidden, and the empty layout shown instead of the list.
            if (messages == null || messages.size() == 0) {
                hideMenu();
                deleteImage.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                showMenu();
                // Order comes from RSMessage's own compareTo, since Collections.sort uses natural
                // ordering.
                Collections.sort(messages);
                deleteImage.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(new NewAdapter(this, messages));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showSimpleDialog(NewActivity.this, "清空", "是否删除所有消息", "是", "否", new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        try {
                            // Views switch to the empty state only if deleteAll succeeds; the
                            // dialog is dismissed either way.
                            MyApplication.dbUtils.deleteAll(RSMessage.class);
                            noDataLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            deleteImage.setVisibility(View.GONE);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onEvent(NoticeEvent event) {
        if (event.getAction().equals("系统消息")) {
            // Cancels the notification with ID 200 each time a matching event arrives.
            AppUtils.cancelNotification(this, 200);
            try {
                List<RSMessage> messages = MyApplication.dbUtils.findAll(RSMessage.class);
                if (messages == null || messages.size() == 0) {
                    hideMenu();
                    deleteImage.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    showMenu();
                    Collections.sort(messages);
                    deleteImage.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(new NewAdapter(this, messages));
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
