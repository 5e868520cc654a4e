/*
 * Lists every animation of every stored bottom-tab-bar message as a row and lets the user refetch
 * or reset them. A subclass supplies the views and calls initView once the layout is in place.
 * loadData rebuilds items and enabledIds from BottomTabBarStore, both at that first setup and
 * after each successful refresh. refreshThemes runs the fetch interactor off the main thread with
 * the loading overlay shown, and on success reloads the rows and the last-update label.
 * resetThemes clears the enabled set and the store. Fetch subscriptions are held in disposables
 * until onDestroy.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessage;
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.domain.interactor.FetchBottomBarMessageInteractor;
import com.dalveren.app.ui.base.ViewLifecycle;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.Provider2;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ThemeListView
  extends FrameLayout
  implements ViewLifecycle
{
  DeviceStore userSettingsStore;
  Navigator navigator;
  FetchBottomBarMessageInteractor fetchInteractor;
  LoadingOverlay loadingView;
  BottomTabBarStore bottomTabBarStore;
  RecyclerView themeList;
  TextView lastFetchTimeView;
  private ThemeAdapter adapter = new ThemeAdapter();
  private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
  /**
   * loadData clears and refills this same list object, so ThemeAdapter keeps reading the current
   * rows without needing a new reference.
   */
  private List<ThemeItem> items = new ArrayList();
  /**
   * Replaced by the store's set on each loadData and emptied by resetThemes.
   */
  private Set<String> enabledIds = new HashSet();
  
  public ThemeListView(Context context)
  {
    super(context);
    ((SettingComponent)((Provider2)context).get2()).inject(this);
  }
  
  /**
   * Example: two messages with three and two animations give five rows, and the first three are
   * titled with the first message's mapped tab name. A message with no animations adds no row.
   */
  private void loadData()
  {
    items.clear();
    List messages = bottomTabBarStore.getMessages();
    enabledIds = bottomTabBarStore.getEnabledIds();
    Iterator messageIterator = messages.iterator();
    while (messageIterator.hasNext())
    {
      BottomTabBarMessage message = (BottomTabBarMessage)messageIterator.next();
      Iterator animationIterator = message.getAnimations().iterator();
      while (animationIterator.hasNext())
      {
        BottomTabBarMessage.Animation animation = (BottomTabBarMessage.Animation)animationIterator.next();
        items.add(new ThemeItem(message.getMappedTabName(), animation));
      }
    }
  }
  
  /**
   * Runs on a computation thread from refreshThemes, so the interactor's work stays off the main
   * thread. Any exception it throws reaches onFetchError.
   */
  private void fetchThemes()
    throws Exception
  {
    bottomTabBarStore.setLastFetchTime(-1);
    fetchInteractor.run();
  }
  
  /**
   * Observed on the main thread, so it can touch views. The rows and the label are rebuilt from
   * the store after the fetch.
   */
  private void onFetchSuccess()
    throws Exception
  {
    loadingView.hide();
    loadData();
    lastFetchTimeView.setText("Last Update: " + BBTimeHelper.formatTime(bottomTabBarStore.getLastFetchTime(), "CO"));
    adapter.notifyDataSetChanged();
  }
  
  /**
   * Only the overlay is hidden. The rows and the last-update label keep their previous contents,
   * and the error is not shown to the user.
   */
  private void onFetchError(Throwable error)
    throws Exception
  {
    loadingView.hide();
  }
  
  /**
   * Data is loaded before the adapter is set, so the first layout pass already has the rows.
   */
  private void setupRecyclerView()
  {
    loadData();
    themeList.setAdapter(adapter);
    themeList.setLayoutManager(new LinearLayoutManager(getContext()));
    lastFetchTimeView.setText("Last Update: " + BBTimeHelper.formatTime(bottomTabBarStore.getLastFetchTime(), "CO"));
  }
  
  void initView()
  {
    setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    setupRecyclerView();
  }
  
  /**
   * Each call adds its own subscription to disposables, so onDestroy can cancel any fetch still
   * running.
   */
  void refreshThemes()
  {
    loadingView.show();
    disposables.add(Completable.fromAction(() -> fetchThemes()).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(() -> onFetchSuccess(), error -> onFetchError(error)));
  }
  
  /**
   * items is not reloaded, so every row stays on screen, but none binds as enabled until the next
   * loadData.
   */
  void resetThemes()
  {
    enabledIds.clear();
    bottomTabBarStore.reset();
    adapter.notifyDataSetChanged();
  }
  
  /**
   * Cancels pending fetches so that their callbacks do not run against a destroyed view.
   */
  public void onDestroy()
  {
    disposables.dispose();
  }
  
  public void onAttach() {}
  
  public void onDetach() {}
  
  /**
   * One row: the tab title of its message and one animation of that message.
   */
  private static class ThemeItem
  {
    final String title;
    final BottomTabBarMessage.Animation theme;
    
    ThemeItem(String title, BottomTabBarMessage.Animation theme)
    {
      this.title = title;
      this.theme = theme;
    }
  }
  
  /**
   * An inner class, so it reads items, enabledIds and userSettingsStore from the enclosing view.
   */
  class ThemeAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder>
  {
    ThemeAdapter() {}
    
    public int getItemCount()
    {
      return items.size();
    }
    
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
      ThemePreviewItemView previewView = (ThemePreviewItemView)holder.itemView;
      ThemeItem item = items.get(position);
      // A row shows as enabled when its animation id is in enabledIds. Its text is the one for the
      // app's language, read again on each bind.
      previewView.bindAnimation(item.theme, item.title, enabledIds.contains(item.theme.getAnimationId()), userSettingsStore.getLocaleTag());
    }
    
    /**
     * viewType is ignored and every row gets a new ThemePreviewItemView. It is wrapped in an
     * anonymous subclass because RecyclerView.ViewHolder is abstract.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
      ThemePreviewItemView previewView = new ThemePreviewItemView(getContext());
      return new RecyclerView.ViewHolder(previewView) {};
    }
  }
}
