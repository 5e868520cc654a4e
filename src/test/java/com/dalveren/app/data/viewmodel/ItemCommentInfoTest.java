package com.dalveren.app.data.viewmodel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;

import org.junit.Test;

public class ItemCommentInfoTest {

    private static ItemCommentInfo rating(int editable, int editableDate) {
        ItemCommentInfo info = new ItemCommentInfo();
        info.setEditable(editable);
        info.setEditableDate(editableDate);
        return info;
    }

    @Test
    public void ratingChangesOnceUntilItsDate() {
        int now = BBTimeHelper.now();
        assertTrue(rating(1, now + 3600).canChangeRating());

        ItemCommentInfo expired = rating(1, now - 3600);
        assertFalse(expired.canChangeRating());
        assertFalse(expired.hasAlreadyRated());

        ItemCommentInfo changed = rating(0, now + 3600);
        assertFalse(changed.canChangeRating());
        assertTrue(changed.hasAlreadyRated());
    }

    @Test
    public void commentsAreTheShopOwnersOrTheUsersByWhoWroteThem() {
        ItemCommentInfo info = new ItemCommentInfo();
        info.setUserId(7);
        info.setCommentingUserShopId(42);

        info.setIsOwnerComment(42);
        assertTrue(info.isOwnerComment());
        info.setIsOwnerComment(43);
        assertFalse(info.isOwnerComment());

        assertTrue(info.isMyComment(7));
        assertFalse(info.isMyComment(8));
    }
}
