package com.dalveren.navigator;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Path to a destination, can be either a concrete activity or a URI.
 */
public class NavigationPath implements Parcelable {

  // Use this path to open a concrete Android Activity
  private Class<? extends Activity> activityClass;
  // Not set by the builder, only carried through parcelling
  private String query;
  // URI path, resolved by the router
  private String path;

  // Open destination by an Android Activity class
  public static NavigationPath ofActivity(Class<? extends Activity> klass) {
    Builder builder = new Builder();
    builder.setActivity(klass);
    return builder.build();
  }

  // Open destination by a URI path
  // This will be used only if there is a router registered
  public static NavigationPath ofPath(String path) {
    Builder builder = new Builder();
    builder.setPath(path);
    return builder.build();
  }
  
  public Class<? extends Activity> getActivityClass() {
    return activityClass;
  }

  public String getPath() {
    return path;
  }

  /**
   * Checked before hasPath when navigating, so an activity class wins over a path if both are set.
   */
  public boolean hasActivity() {
    return activityClass != null;
  }

  /**
   * Null and empty strings both count as no path.
   */
  public boolean hasPath() {
    return !TextUtils.isEmpty(path);
  }

  private NavigationPath(Builder builder) {
    this.activityClass = builder.activity;
    this.query = builder.query;
    this.path = builder.path;
  }

  /**
   * Reads fields in the same order writeToParcel writes them; changing one order without the other
   * mixes up the fields. The class comes back through Java serialization, hence the unchecked
   * cast.
   */
  protected NavigationPath(Parcel in) {
    this.activityClass = (Class<? extends Activity>) in.readSerializable();
    this.query = in.readString();
    this.path = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeSerializable(activityClass);
    dest.writeString(query);
    dest.writeString(path);
  }

  public static final Creator<NavigationPath> CREATOR = new Creator<NavigationPath>() {
    @Override
    public NavigationPath createFromParcel(Parcel source) {
      return new NavigationPath(source);
    }

    @Override
    public NavigationPath[] newArray(int size) {
      return new NavigationPath[size];
    }
  };

  /**
   * Private, so instances come only from ofActivity, ofPath or a parcel, and each factory sets
   * exactly one of activity or path.
   */
  private static final class Builder {

    private Class<? extends Activity> activity;
    private String query;
    private String path;

    public Builder() {
    }

    public Builder setActivity(Class<? extends Activity> activity) {
      this.activity = activity;
      return this;
    }

    public Builder setPath(String path) {
      this.path = path;
      return this;
    }

    public NavigationPath build() {
      return new NavigationPath(this);
    }
  }

}
