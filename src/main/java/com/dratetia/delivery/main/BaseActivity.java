/*
 * Base activity that sets up a shared toolbar (title, progress wheel, menu button, back
 * navigation) from a layout chosen by the subclass, and turns push notices delivered through
 * EventBus into dialogs. While the activity is resumed it listens for sticky NoticeEvents, and
 * onEvent picks a dialog by the event's action string: quote confirmation, service acceptance,
 * plain information, cancelled quote or expiry. Buttons in those dialogs open follow-up dialogs or
 * post requests through HttpUtils. Fields such as orderNo, note, rateContent, showingDialog and
 * refuseDialog carry state from a dialog to the request its button starts, so the request
 * callbacks can close the right dialogs. Every startActivity or startActivityForResult call from a
 * subclass gets the slide-left transition.
 */
package com.dratetia.delivery.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dratetia.delivery.R;
import com.dratetia.delivery.adapter.CancleAdapter;
import com.dratetia.delivery.bean.AddDisOrder;
import com.dratetia.delivery.bean.ApoComplain;
import com.dratetia.delivery.bean.NoticeEvent;
import com.dratetia.delivery.nav.order.ApoOrderDetailsActivity;
import com.dratetia.delivery.nav.order.ApoOrderListActivity;
import com.dratetia.delivery.utils.AppUtils;
import com.dratetia.delivery.utils.DialogUtils;
import com.dratetia.delivery.utils.HttpDoneListener;
import com.dratetia.delivery.utils.HttpUtils;
import com.dratetia.delivery.utils.Remember;
import com.dratetia.delivery.views.ProgressWheel;

import de.greenrobot.event.EventBus;

import io.paperdb.Paper;

import java.util.List;
import java.util.Timer;

/**
 * description：Activity 基类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Subclasses override this to return their layout resource. The default 0 makes onCreate skip
     * setContentView and the toolbar lookup, so every toolbar field stays null and the helpers
     * below do nothing.
     */
    protected int setLayoutID() {
        return 0;
    }

    /**
     * These views are looked up inside the toolbar in onCreate. Each stays null if the layout has
     * no toolbar or the toolbar lacks that child, which is why every helper checks for null first.
     */
    private TextView toolbarTitle;
    private ProgressWheel progressWheel;
    private Toolbar toolbar;
    private ImageButton toolbarMenu;

    /**
     * Resolves the resource through getResources().getText, so any styling in the string resource
     * is kept.
     */
    public void setToolbarTitle(int id) {
        if (toolbarTitle != null)
            toolbarTitle.setText(getResources().getText(id));
    }

    public void setToolbarTitle(String title) {
        if (toolbarTitle != null)
            toolbarTitle.setText(title);
    }

    public void hideMenu() {
        if (toolbarMenu != null)
            toolbarMenu.setVisibility(View.GONE);
    }

    public void showMenu() {
        if (toolbarMenu != null)
            toolbarMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null when there is no toolbar or no menu button in the layout.
     */
    public ImageButton getToolbarMenu() {
        return toolbarMenu;
    }

    public void showProgress() {
        if (progressWheel != null)
            progressWheel.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        if (progressWheel != null)
            progressWheel.setVisibility(View.GONE);
    }

    /**
     * Removes only the icon. The finish() listener set in onCreate stays attached, but there is
     * nothing left to tap.
     */
    public void hideNavigationIcon() {
        if (toolbar != null)
            toolbar.setNavigationIcon(null);
    }

    /**
     * Replaces the default listener from onCreate, which finishes the activity.
     */
    public void setNavigationOnClickListener(View.OnClickListener listener) {
        if (toolbar != null)
            toolbar.setNavigationOnClickListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setLayoutID() is called twice here, so an override should return the same value each
        // time.
        if (setLayoutID() != 0) {
            setContentView(setLayoutID());
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (toolbar != null) {
                // Clears the default title so that only the custom toolbar_title view shows text
                // once the toolbar becomes the support action bar.
                toolbar.setTitle("");
                toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
                progressWheel = (ProgressWheel) toolbar.findViewById(R.id.toolbar_progress);
                toolbarMenu = (ImageButton) toolbar.findViewById(R.id.new_toolbar_delete);
                setSupportActionBar(toolbar);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Sticky registration hands over the most recent posted NoticeEvent at once, so a notice
        // posted while another screen was in front still reaches onEvent. Because onPause
        // unregisters, only the resumed activity handles notices.
        EventBus.getDefault().registerSticky(this);
        JPushInterface.onResume(this);
        // A NoticeEvent stored in Paper under new_event is shown as the cancelled-quote dialog.
        // The key is not deleted here, so the dialog appears again on every resume while the entry
        // exists.
        if (Paper.exist("new_event")) {
            NoticeEvent noticeEvent = Paper.get("new_event", null);
            if (noticeEvent != null) {
                CancelDialog(noticeEvent);
            }
        }
    }

    /**
     * These fields hold the details of the latest notice so that dialog buttons and request
     * callbacks, which run later, can read them. Each new notice overwrites them.
     */
    private String orderNo = "";
    private String storeName = "";
    private String apoName = "";
    private String quotePrice = "";
    private String message = "";
    private String apoCode = "";
    /**
     * Set by a dialog button just before a request starts, so that the request's success callback
     * can close that same dialog.
     */
    private MaterialDialog showingDialog;//正在显示的Dialog

    /**
     * Posts the complaint text from rateContent together with the pharmacist code in apoCode. On
     * success it closes both the complaint dialog (showingDialog) and the cancelled-quote dialog
     * (refuseDialog), so CancelDialog sets both fields before calling this.
     */
    private void complainPort() {
        showProgress();
        ApoComplain mApoComplain = new ApoComplain();
        mApoComplain.setComplain_code(apoCode);
        mApoComplain.setComplain_content(rateContent);
        HttpUtils.post(this, getString(R.string.get_addComplain), mApoComplain, ApoComplain.class, "投诉", new HttpDoneListener() {
            @Override
            public void requestFailed(String failedCode, String failedMessage, String action) {
                hideProgress();
                DialogUtils.showToastShort(BaseActivity.this, failedMessage);
            }

            @Override
            public void requestSuccess(Object obj, String action) {
                hideProgress();
                showingDialog.cancel();
                refuseDialog.cancel();
                DialogUtils.showToastShort(BaseActivity.this, "投诉成功");
            }

            @Override
            public void requestEmpty(String message, String action) {
                hideProgress();
                DialogUtils.showToastShort(BaseActivity.this, message);
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registerSticky in onResume, so a paused activity receives no notices.
        EventBus.getDefault().unregister(this);
        JPushInterface.onPause(this);
    }

    /**
     * EventBus calls this for each NoticeEvent. The sticky copy is removed first so that it is not
     * handed again to the next activity that registers. Actions that match no branch are ignored.
     */
    public void onEvent(com.dratetia.delivery.bean.NoticeEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Quote notice: accepting sends order state 1 at once. Refusing first fetches the list of
        // refusal reasons and then shows the reason dialog.
        if (event.getAction().equals("药剂师报价")) {
            orderNo = event.getNumber();
            storeName = event.getStore_name();
            apoName = event.getApoName();
            quotePrice = event.getQuotePrice();
            message = event.getMessage();
            // Clears the matching system notification now that its content is shown in a dialog.
            AppUtils.cancelNotification(this, 108);
            View rateView = getLayoutInflater().inflate(R.layout.apo_order_sure, null);
            TextView store_name = (TextView) rateView.findViewById(R.id.store_name);
            TextView apo_name = (TextView) rateView.findViewById(R.id.apo_name);
            TextView price = (TextView) rateView.findViewById(R.id.price);
            TextView apo_content = (TextView) rateView.findViewById(R.id.apo_content);
            store_name.setText(storeName);
            apo_name.setText(apoName);
            price.setText(quotePrice);
            apo_content.setText(message);
            DialogUtils.showDialogWithCustomView(this, "订单待确认", rateView, "接受", "拒绝", new MaterialDialog.ButtonCallback() {
                @Override
                public void onNegative(MaterialDialog dialog) {
                    super.onNegative(dialog);
                    // Stored so that orderBReason can also close this quote dialog once the
                    // refusal succeeds.
                    refuseDialog = dialog;
                    AddDisOrder addDisOrder = new AddDisOrder();
                    // Posts an empty AddDisOrder to fetch the refusal reasons. The list comes back
                    // through getCorrectionList(), and the reason dialog is built only when that
                    // list is not null.
                    HttpUtils.post(BaseActivity.this, "1.0/disMember/reason", addDisOrder, AddDisOrder.class, "", new HttpDoneListener() {
                        @Override
                        public void requestFailed(String failedCode, String failedMessage, String action) {
                            DialogUtils.showToastShort(BaseActivity.this, failedMessage);
                        }

                        @Override
                        public void requestSuccess(Object obj, String action) {
                            AddDisOrder mAddDisOrder = (AddDisOrder) obj;
                            List<AddDisOrder> addDisOrderList = mAddDisOrder.getCorrectionList();
                            if (addDisOrderList != null && !"".equals(addDisOrderList)) {
                                refuseQuoteView(addDisOrderList);
                            }
                        }

                        @Override
                        public void requestEmpty(String message, String action) {
                            DialogUtils.showToastShort(BaseActivity.this, message);

                        }
                    });
                }

                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    acceptQuote(orderNo);
                    dialog.cancel();
                }
            });
            // After the dialog is shown, posts close_dialog_108 to other subscribers.
            NoticeEvent cdEvent = new NoticeEvent("close_dialog_108");
            EventBus.getDefault().post(cdEvent);
        } else if (event.getAction().equals("抢单")) {
            // A grab-order notice needs the push id stored in Remember under 抢单pushId. If it is
            // missing, no dialog is shown.
            final String pushId = Remember.getString("抢单pushId", null);
            if (pushId != null) {
                AppUtils.cancelNotification(this, 105);
                DialogUtils.showSimpleDialog(this, "一键推送", "是否接受药剂师服务并生成订单？", "接受", "拒绝", new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // Stored so that acceptService's success callback can close this dialog.
                        showingDialog = dialog;
                        showProgress();
                        acceptService(pushId);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.cancel();
                    }
                }, false);
            }
        } else if (event.getAction().equals("万应送药")) {
            AppUtils.cancelNotification(this, 400);
            DialogUtils.showSimpleDialog(this, event.getTitle(), event.getMessage(), "取消", new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    dialog.dismiss();
                }
            });
        } else if (event.getAction().equals("订单已抢成功")) {
            AppUtils.cancelNotification(this, 105);
            DialogUtils.showSimpleDialog(this, event.getTitle(), event.getMessage(), "取消", new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    dialog.dismiss();
                }
            });
        } else if (event.getAction().equals("订单取消")) {
            AppUtils.cancelNotification(this, 103);
            DialogUtils.showSimpleDialog(this, event.getTitle(), event.getMessage(), "取消", new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    dialog.dismiss();
                }
            });
        } else if (event.getAction().equals("拒绝服务")) {
            AppUtils.cancelNotification(this, 112);
            CancelDialog(event);
        } else if (event.getAction().equals("订单过期")) {
            AppUtils.cancelNotification(this, 113);
            // The expiry dialog is skipped when the current activity's simple class name is
            // OneKeyPushActivity.
            if (!getClass().getSimpleName().equals("OneKeyPushActivity")) {
                DialogUtils.showSimpleDialog(this, event.getTitle(), event.getMessage(), "取消", new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Builds the refusal-reason dialog: a list where at most one reason is checked, plus a text
     * box that appears only for the 其它 reason. The chosen text ends up in note, which orderBReason
     * sends.
     */
    private void refuseQuoteView(final List<AddDisOrder> addDisOrderList) {
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        View layout = inflaterDl.inflate(
                R.layout.dialog_cancle_cause, null);

        ListView listView = (ListView) layout.findViewById(R.id.resone_listview);
        // Converts 8dp to pixels with rounding. At density 2.0, 8 * 2 + 0.5 = 16.5, and the cast
        // gives 16.
        float scale = getResources().getDisplayMetrics().density;
        int dpAsPixels = (int) (8 * scale + 0.5f);
        listView.setPadding(0, dpAsPixels, 0, dpAsPixels);
        listView.setDividerHeight(0);

        final EditText resoneEdit = (EditText) layout.findViewById(R.id.item_cancle_cause_edittext);
        final CancleAdapter cancleAdapter = new CancleAdapter(BaseActivity.this, addDisOrderList);
        listView.setAdapter(cancleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped item. If it is now checked, the loop below unchecks every
                // other item. Unchecking touches nothing else, since the others were already
                // unchecked.
                if (addDisOrderList.get(position).isCheck()) {
                    addDisOrderList.get(position).setIsCheck(false);
                } else {
                    addDisOrderList.get(position).setIsCheck(true);
                }
                for (int j = 0; j < addDisOrderList.size(); j++) {
                    if (j != position) {
                        if (addDisOrderList.get(position).isCheck()) {
                            addDisOrderList.get(j).setIsCheck(false);
                        }
                    }
                }
                // When 其它 is checked, note is cleared and then refilled with the trimmed text from
                // the box after each edit.
                if ("其它".equals(addDisOrderList.get(position).getCorrect_info()) && addDisOrderList.get(position).isCheck()) {
                    note = "";
                    resoneEdit.setVisibility(View.VISIBLE);
                    resoneEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            note = resoneEdit.getText().toString().trim();
                        }
                    });
                } else {
                    // For any other tap, note becomes the reason text if that item is now checked
                    // and empty otherwise, and the text box is hidden.
                    if ("其它".equals(addDisOrderList.get(position).getCorrect_info())) {
                        note = "";
                    } else {
                        if (addDisOrderList.get(position).isCheck()) {
                            note = addDisOrderList.get(position).getCorrect_info();
                        } else {
                            note = "";
                        }

                    }
                    resoneEdit.setVisibility(View.GONE);
                }
                // Redraws the list so the check states changed above are shown.
                cancleAdapter.notifyDataSetChanged();
            }
        });
        DialogUtils.showDialogWithCustomView(this, "拒绝理由", layout, "提交", "取消", new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                // An empty note means no reason is checked, or 其它 is checked with blank text.
                // Submitting is then refused with a toast.
                if (note.equals("")) {
                    DialogUtils.showToastShort(BaseActivity.this, "拒绝理由不能为空！");
                } else {
                    showingDialog = dialog;
                    orderBReason();
                }
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                dialog.cancel();
            }
        });
    }

    /**
     * note is the refusal text sent by orderBReason. refuseDialog is the first-level dialog (quote
     * or cancelled quote) that must be closed once the follow-up request succeeds.
     */
    private String note = "";
    private MaterialDialog refuseDialog;

    /**
     * Refuses the order by sending orderNo with order state 3 and the chosen note. On success it
     * closes the reason dialog (showingDialog) and the quote dialog (refuseDialog).
     */
    private void orderBReason() {
        showProgress();
        AddDisOrder addDisOrder = new AddDisOrder();
        addDisOrder.setOrder_no(orderNo);
        addDisOrder.setOrder_state("3");
        addDisOrder.setNote(note);
        HttpUtils.post(this, "1.0/disMember/operateOrder", addDisOrder, AddDisOrder.class, "拒绝订单完成", new HttpDoneListener() {
            @Override
            public void requestFailed(String failedCode, String failedMessage, String action) {
                hideProgress();
                DialogUtils.showToastShort(BaseActivity.this, failedMessage);
            }

            @Override
            public void requestSuccess(Object obj, String action) {
                hideProgress();
                DialogUtils.showToastShort(BaseActivity.this, "拒绝订单完成");
                showingDialog.cancel();
                refuseDialog.cancel();
            }

            @Override
            public void requestEmpty(String message, String action) {
                hideProgress();
                DialogUtils.showToastShort(BaseActivity.this, message);
            }
        });
    }

    /**
     * Accepts the quote by sending order state 1. On success it posts close_push to other
     * subscribers and opens the order details for that order number. The parameter shadows the
     * field, and onEvent passes the field's value.
     */
    private void acceptQuote(String orderNo) {
        AddDisOrder addDisOrder = new AddDisOrder();
        addDisOrder.setOrder_state("1");
        addDisOrder.setOrder_no(orderNo);
        HttpUtils.post(this, getString(R.string.get_operateOrder), addDisOrder, AddDisOrder.class, "接受报价", new HttpDoneListener() {
            @Override
            public void requestFailed(String failedCode, String failedMessage, String action) {
                DialogUtils.showToastShort(BaseActivity.this, failedMessage);
            }

            @Override
            public void requestSuccess(Object obj, String action) {
                NoticeEvent event = new NoticeEvent("close_push");
                EventBus.getDefault().post(event);
                Intent intent = new Intent(BaseActivity.this, ApoOrderDetailsActivity.class);
                intent.putExtra("order_no", orderNo);
                startActivity(intent);
            }

            @Override
            public void requestEmpty(String message, String action) {
                DialogUtils.showToastShort(BaseActivity.this, message);
            }
        });
    }

    /**
     * Accepts the grab-order service by sending type 1 with the push id. On success it closes the
     * confirm dialog and opens the order list.
     */
    private void acceptService(final String pushId) {
        AddDisOrder addDisOrder = new AddDisOrder();
        addDisOrder.setType("1");
        addDisOrder.setPushId(pushId);
        HttpUtils.post(this, getString(R.string.get_addDisOrder), addDisOrder, AddDisOrder.class, "接受服务", new HttpDoneListener() {
            @Override
            public void requestFailed(String failedCode, String failedMessage, String action) {
                hideProgress();
                DialogUtils.showToastShort(BaseActivity.this, failedMessage);
            }

            @Override
            public void requestSuccess(Object obj, String action) {
                hideProgress();
                // The callback's action is compared with the label passed to post above, so both
                // strings must match.
                if (action.equals("接受服务")) {
                    showingDialog.cancel();
                    Intent intent = new Intent(BaseActivity.this, ApoOrderListActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void requestEmpty(String message, String action) {
                hideProgress();
                DialogUtils.showToastShort(BaseActivity.this, message);
            }
        });
    }

    /**
     * Launches from subclasses pass through this override and get the slide-left enter and exit
     * animations.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private String rateContent;
    /**
     * Shows a cancelled-quote notice with the store, pharmacist name and message, and stores
     * apoCode for a later complaint. 确定 closes it. 投诉 opens a complaint box whose text is sent by
     * complainPort.
     */
    private void CancelDialog(NoticeEvent event) {
        storeName = event.getStore_name();
        apoName = event.getApoName();
        message = event.getMessage();
        apoCode = event.getApoCode();
        View rateView = getLayoutInflater().inflate(R.layout.apo_cancel_price, null);
        TextView store_name = (TextView) rateView.findViewById(R.id.store_name);
        TextView apo_name = (TextView) rateView.findViewById(R.id.apo_name);
        TextView apo_content = (TextView) rateView.findViewById(R.id.apo_content);
        store_name.setText(storeName);
        apo_name.setText(apoName);
        apo_content.setText(message);
        DialogUtils.showDialogWithCustomView(this, "取消报价", rateView, "确定", "投诉", new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                // Stored so that complainPort can also close this dialog after the complaint
                // succeeds.
                refuseDialog = dialog;
                View rateView = getLayoutInflater().inflate(R.layout.cancel_quote_complain, null);
                final EditText rate_edit = (EditText) rateView.findViewById(R.id.rate_edit);
                DialogUtils.showDialogWithCustomView(BaseActivity.this, "投诉药剂师", rateView, "投诉", "取消", new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        rateContent = String.valueOf(rate_edit.getText()).trim();
                        // After trimming, empty or whitespace-only text is refused with a toast
                        // and no request is sent.
                        if (rateContent.length() > 0) {
                            showingDialog = dialog;
                            complainPort();
                        } else {
                            DialogUtils.showToastShort(BaseActivity.this, "请输入您要投诉的内容");
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                Timer timer = new Timer();
                dialog.dismiss();
            }
        });
    }
}
