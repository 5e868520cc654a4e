/*
 * Extends the React host contract with a list of React tags.
 */
package com.dalveren.app.react;

import java.util.List;

public interface ReactTagsHost extends ReactHostView {

  List<Integer> getReactTags();
}
