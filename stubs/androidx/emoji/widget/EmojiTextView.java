package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for androidx.emoji's EmojiTextView (R8 named it androidx.emoji.widget.g in the app;
 * androidx.emoji is served under no version). Without the library's EmojiCompat there is no
 * bundled emoji font to put in the text, so the view shows its text with the platform's own
 * emoji, as the library's view does before EmojiCompat is loaded.
 */
public class EmojiTextView extends TextView {

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
