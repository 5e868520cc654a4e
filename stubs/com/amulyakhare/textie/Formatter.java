/*
 * Stand-in for the TextIE styled-text library (package com.amulyakhare.textie), which no registry
 * serves. Written from what the app's callers do with it: a Formatter turns an item's value into
 * spanned text (links, clickable names) before the item's style is laid over it.
 */
package com.amulyakhare.textie;

import android.text.SpannedString;

public interface Formatter {
    SpannedString format(Object value);
}
