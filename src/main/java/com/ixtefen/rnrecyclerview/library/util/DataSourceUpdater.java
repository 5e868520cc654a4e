/*
 * Applies the most recently stored data source map to the recycler, converting it through the
 * recycler's mapper. The first call applies at once. Later calls are merged into at most one
 * pending run, posted 200 ms later. A run that finds layout in progress reposts itself until
 * layout has ended. The task reads whatever map is current when it runs, so setDataSourceMap must
 * be called before scheduleUpdate.
 */
package com.ixtefen.rnrecyclerview.library.util;

import com.facebook.react.bridge.ReadableMap;
import com.ixtefen.rnrecyclerview.library.recycler.ReactRecyclerView;

// Utility class for updating the dataSource of a recycler with a delay
public class DataSourceUpdater {
  private boolean firstRun = true;
  private ReadableMap dataSourceMap;
  private UpdateTask updateTask = new UpdateTask();
  private ReactRecyclerView recyclerView;

  public DataSourceUpdater(ReactRecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  public void scheduleUpdate() {
    if (firstRun) {
      // the first update runs immediately instead of being scheduled
      updateTask.run();
      firstRun = false;
    } else if (!updateTask.scheduled) {
      updateTask.scheduled = true;
      recyclerView.postDelayed(updateTask, 200);
    }
  }

  public void setDataSourceMap(ReadableMap dataSourceMap) {
    this.dataSourceMap = dataSourceMap;
  }

  private class UpdateTask implements Runnable {
    private boolean scheduled;

    @Override
    public void run() {
      boolean isComputingLayout = recyclerView.isLayoutInProgress();
      if (!isComputingLayout) {
        recyclerView.setDataSource(recyclerView.getDataSourceMapper().toDataSource(dataSourceMap));
        scheduled = false;
      } else {
        scheduled = true;
        recyclerView.post(this);
      }
    }

  }

}
