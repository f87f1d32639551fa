/*
 * Binds a growing list of chat messages to RecyclerView rows, each showing an optional role badge,
 * a green sender name followed by the message, and an error icon for messages not yet sent.
 * Callers add messages with insert, which refreshes the whole list. onBindViewHolder picks the
 * badge from the role string and sets the text width by send state. A tap on the error icon hands
 * that message to the SendError callback set through injectErrorClick, if one is set.
 */
package com.weldemex.eslive.athena.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldemex.eslive.R;
import com.weldemex.eslive.athena.entity.ChatMessageEntity;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatItem> {
    private Context mContext;
    private List<ChatMessageEntity> mList;
    private int mChatTextItemMaxWidth;
    private int screenWidth;
    private SendError mSendError;

    public ChatAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // Screen width minus padding on both sides, the error icon's width and the gap before it,
        // so an unsent message's text leaves room for the icon; e.g. a 1080 px screen with 24 px
        // padding, a 48 px icon and a 12 px gap gives 1080 - 48 - 48 - 12 = 972 px.
        mChatTextItemMaxWidth = screenWidth - 2 * mContext.getResources().getDimensionPixelSize(R.dimen.chat_message_padding)
                - mContext.getResources().getDimensionPixelSize(R.dimen.chat_message_send_error)
                - mContext.getResources().getDimensionPixelSize(R.dimen.chat_message_send_error_left_padding);
    }

    public void injectErrorClick(SendError sendError) {
        this.mSendError = sendError;
    }

    public void insert(ChatMessageEntity entity) {
        mList.add(entity);
        // Rebinds every row, not just the new one, so each insert costs a full refresh.
        notifyDataSetChanged();
    }

    @Override
    public ChatAdapter.ChatItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_message, parent, false);
        return new ChatItem(view);
    }

    @Override
    public void onBindViewHolder(ChatItem holder, int position) {
        final ChatMessageEntity chatMessageEntity = mList.get(position);

        // With no role the badge is hidden, and setText replaces whatever a recycled row showed
        // before the name and message are added.
        if (TextUtils.isEmpty(chatMessageEntity.role)) {
            holder.role.setVisibility(View.GONE);
            holder.role.setText(chatMessageEntity.role);
            holder.content.setText(Html.fromHtml(addNameColor(chatMessageEntity.name)));
            holder.content.append(chatMessageEntity.message);
        } else {
            holder.role.setVisibility(View.VISIBLE);
            if ("teacher".equals(chatMessageEntity.role)) {
                holder.role.setText("主讲");
                holder.role.setBackgroundResource(R.drawable.bg_chat_teacher_title);
                // A run of spaces starts the text before the name and message are appended,
                // leaving a blank lead-in on rows that show a badge.
                holder.content.setText("         ");
            } else if ("assistant".equals(chatMessageEntity.role)) {
                holder.role.setText("助教");
                holder.role.setBackgroundResource(R.drawable.bg_chat_assistant_title);
                holder.content.setText("         ");
            } else if ("guest".equals(chatMessageEntity.role)) {
                holder.role.setText("老师");
                holder.role.setBackgroundResource(R.drawable.bg_chat_assistant_title);
                holder.content.setText("         ");
            } else {
                // Unknown roles also hide the badge; the text is reset to empty so the appends
                // below don't add to a recycled row's old text.
                holder.role.setVisibility(View.GONE);
                holder.content.setText("");
            }
            holder.content.append(Html.fromHtml(addNameColor(chatMessageEntity.name)));
            holder.content.append(chatMessageEntity.message);
        }

        // Sent messages may span the full screen width because their error icon is hidden; unsent
        // ones get the narrower width from the constructor.
        if (chatMessageEntity.isSend()) {
            holder.content.setMaxWidth(screenWidth);
        } else {
            holder.content.setMaxWidth(mChatTextItemMaxWidth);
            // Only unsent rows get a listener here; a recycled row that is now sent keeps its old
            // listener, but its icon is GONE and so gets no taps.
            holder.error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSendError != null) {
                        mSendError.sendAgain(v, chatMessageEntity);
                    }
                }
            });
        }

        holder.error.setVisibility(chatMessageEntity.isSend() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private String addNameColor(String name) {
        // Wraps the name in a green font tag ending in a full-width colon, e.g. "Amy" gives <font
        // color='#03c777'>Amy：</font>, which Html.fromHtml turns into styled text.
        return String.format("<font color='#03c777'>%s：</font>", name);
    }

    public static final class ChatItem extends RecyclerView.ViewHolder {
        TextView role;
        TextView content;
        ImageView error;

        public ChatItem(View view) {
            super(view);
            role = (TextView) view.findViewById(R.id.tv_role);
            content = (TextView) view.findViewById(R.id.tv_content);
            error = (ImageView) view.findViewById(R.id.iv_error);
        }
    }

    public interface SendError {
        void sendAgain(View view, ChatMessageEntity message);
    }
}
