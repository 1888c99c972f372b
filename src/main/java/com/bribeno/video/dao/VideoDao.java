/*
 * Room interface for the favourites table. A REPLACE insert overwrites the row with the same href,
 * delete matches by primary key, and getFavir returns null when no row has that href.
 */
package com.bribeno.video.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.bribeno.video.bean.VideoListBean;

import java.util.List;

/**
 * The favourites, one row per video, keyed by href.
 */
@Dao
public interface VideoDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertFansDB(VideoListBean... videoBeans);

  @Delete
  void del(VideoListBean videoBean);

  @Query("select * from VideoListBean")
  List<VideoListBean> getAllVideo();

  @Query("select * from VideoListBean where href==:href")
  VideoListBean getFavir(String href);
}
