/*
 * View that parses a track-log entry from JSON and fills its tag, time, exception and text
 * widgets. The constructor only parses the JSON. bindData, which a subclass calls after the layout
 * is inflated, looks up the widgets and writes the values into them. formatJson indents JSON text
 * for the text widget.
 */
package com.dalveren.app.ui.tracklog;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalveren.app.web.WebRegister;
import com.dalveren.co.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BadgeDetailView extends FrameLayout {

  private TrackLogEntry entry;

  public BadgeDetailView(@NonNull Context context, String badgeData) {
    super(context);
    // Parsing happens before any child view exists, so entry is ready by the time bindData runs.
    entry = WebRegister.GSON.fromJson(badgeData, TrackLogEntry.class);
  }
  // Pretty-prints JSON by breaking lines at brackets and commas and indenting with tabs
  public static String formatJson(String json){
    // Every backslash is removed first, so escaped characters such as \" lose their escape before
    // indenting.
    json = json.replaceAll("\\\\","");
    char chars[] = json.toCharArray();
    StringBuilder stringBuilder = new StringBuilder();
    String jumpLine = "";
    // Brackets and commas are acted on wherever they appear, including inside quoted strings.
    // Example: {"a":1,"b":[2]} becomes a leading newline, then {, then "a":1, and "b": one tab in,
    // then [ on its own line one tab in, 2 two tabs in, and ] and } each on their own line at one
    // and zero tabs.
    for(int i = 0; i < json.length(); i ++){
      switch (chars[i]){
        case '{':
        case '[':
          stringBuilder.append("\n" + jumpLine + chars[i] + "\n");
          jumpLine += "\t";
          stringBuilder.append(jumpLine);
          break;
        case ',':
          stringBuilder.append(chars[i] + "\n" + jumpLine);
          break;
        case '}':
        case ']':
          // replaceFirst drops one tab for each closing bracket; a closer at depth zero finds no
          // tab, so the indent stays empty.
          jumpLine = jumpLine.replaceFirst("\t","");
          stringBuilder.append("\n" + jumpLine + chars[i]);
          break;
        default:
          stringBuilder.append(chars[i]);
      }
    }
    return stringBuilder.toString();
  }
  void bindData() {
    // bind tag
    TextView tagTextView = findViewById(R.id.tag);
    // A null tag leaves the widget's existing text as it is.
    if (entry.tag != null) {
      tagTextView.setText(entry.tag);
    }

    // bind time
    TextView timeTextView = findViewById(R.id.time);
    String dateFormat = "MMM dd,yyyy HH:mm:ss";
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
    // time is read as epoch milliseconds. SimpleDateFormat built without a locale uses the
    // device's default locale and time zone.
    String formDate = simpleDateFormat.format(new Date(entry.time));
    timeTextView.setText(formDate);

    // bind Exception
    TextView exceptionTextView = findViewById(R.id.exception);
    if (entry.exception != null) {
      // The exception widget is made visible only when an exception exists.
      exceptionTextView.setVisibility(VISIBLE);
      exceptionTextView.setText(entry.exception.toString());
    }

    TextView text = findViewById(R.id.text);
    if(entry.text != null){
      // text is re-serialized first, so it reaches formatJson as a quoted JSON string with escaped
      // inner quotes, and formatJson's backslash removal strips those escapes.
      text.setText(formatJson(WebRegister.GSON.toJson(entry.text)));
    }
  }
}
