package com.dalveren.arch.network.factory;

import com.dalveren.app.data.viewmodel.ServerData;

import java.util.List;

/**
 * The server lists the app received and the URLs in use for the connection, file and
 * image-search servers, with the time (ClockSource units) the URLs last changed.
 */
public interface ServerDataSource {

  List<ServerData> getServerData();

  String getConnectionURL();

  void setConnectionURL(String url);

  String getFileServerURL();

  void setFileServerURL(String url);

  String getImageSearchUploadServerURL();

  void setImageSearchUploadServerURL(String url);

  int getLastUsedTime();

  void setLastUsedTime(int time);
}
