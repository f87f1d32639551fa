/*
 * Checks how ChatAdapter renders one row for each role: a known role gets a visible badge and its
 * content padded with leading spaces, while other roles get no badge and plain name and text.
 */
package com.weldemex.eslive.athena.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.weldemex.eslive.athena.entity.ChatMessageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatAdapterTest {
    private final ChatAdapter mAdapter = new ChatAdapter(RuntimeEnvironment.getApplication());

    /**
     * Each call appends to the same adapter and binds a fresh holder to the newest position, so
     * earlier rows do not affect the assertion.
     */
    private ChatAdapter.ChatItem bind(ChatMessageEntity entity) {
        mAdapter.insert(entity);
        ChatAdapter.ChatItem item = mAdapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        mAdapter.bindViewHolder(item, mAdapter.getItemCount() - 1);
        return item;
    }

    private void assertRow(String role, int badgeVisibility, String badge, String content) {
        ChatAdapter.ChatItem item = bind(new ChatMessageEntity(role, "Tom", "hi", true));
        assertEquals(badgeVisibility, item.role.getVisibility());
        if (badge != null) {
            assertEquals(badge, item.role.getText().toString());
        }
        assertEquals(content, item.content.getText().toString());
        // Every row is built with send true, so the error mark must stay hidden.
        assertEquals(View.GONE, item.error.getVisibility());
    }

    @Test
    public void eachRoleShowsItsBadgeBeforeNameAndText() {
        assertRow("teacher", View.VISIBLE, "主讲", "         Tom：hi");
        assertRow("assistant", View.VISIBLE, "助教", "         Tom：hi");
        assertRow("guest", View.VISIBLE, "老师", "         Tom：hi");
        // An empty role and an unknown one behave the same: no badge and no padding.
        assertRow("", View.GONE, null, "Tom：hi");
        assertRow("visitor", View.GONE, null, "Tom：hi");
    }
}
