/*
 * Shows RSMessage entries in a RecyclerView, each row giving the message content and time stamp. A
 * "look" link appears only when the message has a URL, and tapping it opens WebViewActivity with
 * that URL and the message title.
 */
package com.dratetia.delivery.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.bean.RSMessage;
import com.dratetia.delivery.main.WebViewActivity;
import com.dratetia.delivery.utils.CommonUtils;

import java.util.List;

public class NewAdapter extends RecyclerView.Adapter<NewAdapter.NewViewHolder> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * The caller's list, not a copy, read on each bind and count.
     */
    private List<RSMessage> messageList;

    public NewAdapter(Context mContext, List<RSMessage> rsMessages) {
        this.mContext = mContext;
        this.messageList = rsMessages;
        this.mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static class NewViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.item_new_content)
        TextView NewContent;
        @InjectView(R.id.item_new_time)
        TextView item_new_time;
        @InjectView(R.id.item_new_look)
        LinearLayout item_new_look;

        public NewViewHolder(View v) {
            super(v);
            ButterKnife.inject(this, v);
        }
    }

    @Override
    public NewAdapter.NewViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Without a context, no holder is created.
        if (mContext == null)
            return null;
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_new, viewGroup, false);
        NewViewHolder holder = new NewViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(NewAdapter.NewViewHolder holder, int position) {
        final RSMessage rsMessage = messageList.get(position);
        holder.NewContent.setText(rsMessage.getContent());
        holder.item_new_time.setText(rsMessage.getTimeStamp());
        // A null URL also takes this branch, because "".equals(null) is false.
        if (!"".equals(rsMessage.getUrl())) {
            holder.item_new_look.setVisibility(View.VISIBLE);
            holder.item_new_look.setClickable(true);
            holder.item_new_look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is ignored when CommonUtils.isFastDoubleClick returns true, so a
                    // quick repeat does not open a second web view.
                    if (!CommonUtils.isFastDoubleClick()) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", rsMessage.getUrl());
                        intent.putExtra("title_url", rsMessage.getTitle());
                        mContext.startActivity(intent);
                    }
                }
            });
        } else if ("".equals(rsMessage.getUrl())) {
            // Hiding the link and turning off its clicks stops a recycled row from keeping the
            // link of an earlier message.
            holder.item_new_look.setVisibility(View.GONE);
            holder.item_new_look.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return messageList == null ? 0 : messageList.size();
    }
}
