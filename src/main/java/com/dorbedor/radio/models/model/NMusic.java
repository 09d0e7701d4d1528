/*
 * Song model that ORMLite persists in table music, keyed by mid, with author and share stored as
 * serialized columns. Like, cache and playback queries go through the NMusicDelegate returned by
 * IMModelImpl.getMusicDelegate(). Instance methods wrap this song in a one-element list and pass
 * an action code, and the static caches and unCaches do the same for whole lists. Equality and
 * hashing use mid only.
 */
package com.dorbedor.radio.models.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dorbedor.radio.models.impl.IMModelImpl;
import com.dorbedor.radio.models.utils.Device;

import java.util.Collections;
import java.util.List;

/**
 * int mid, int length, float size, String url, String big_cover, NUser author,
 * NShare share
 * 
 */
@DatabaseTable(tableName = NMusic.TABLE_NAME)
public class NMusic extends NObject {

	public static final int Cache = 0;// 缓存歌曲
	public static final int UnCache = 1;// 取消缓存歌曲

	protected static final String TABLE_NAME = "music";

	@DatabaseField(id = true)
	public final int mid;

	@DatabaseField
	public final String mediaName = null;

	@DatabaseField
	public final String genre_text = null;

	@DatabaseField
	public final String url = null;

	@DatabaseField
	public final String big_cover = null;
	
	@DatabaseField
	public final String lyrics = null;

	@DatabaseField
	public final int length;
	
	@DatabaseField
	public final float size;
	
	@DatabaseField
	public final boolean is_instrumental;
	
	@DatabaseField
	private boolean is_like = false;

	@DatabaseField(dataType = DataType.SERIALIZABLE)
	public NUser author = null;

	@DatabaseField(dataType = DataType.SERIALIZABLE)
	public NShare share = null;

	/**
	 * Like codes go only to likeMusics and cache codes only to cacheMusics, so Like and Cache can
	 * share the value 0 without clashing.
	 */
	public static final int Like = 0;// 喜欢歌曲
	public static final int UnLike = 1;//取消喜欢歌曲
	public static final int Hate = 2;// 不喜欢歌曲

	public NMusic() {
		mid = 0;
		length = 0;
		size = 0f;
		is_instrumental = false;
	}

	/**
	 * Supplied through IMModelImpl.getMusicDelegate(). The int passed to likeMusics is Like,
	 * UnLike or Hate, and the one passed to cacheMusics is Cache or UnCache, as the methods below
	 * use them.
	 */
	public interface NMusicDelegate {
		public void likeMusics(int type,List<NMusic> musics);
		public void cacheMusics(int type,List<NMusic> musics);
		public boolean isInLike(NMusic music);
		public boolean isInCache(NMusic music);
		public boolean isDownloaded(NMusic music);
		public String getPlayUrl(NMusic music);
		public int cacheProgress(NMusic music);
	}
	
	public static void caches(List<NMusic> musics) {
		IMModelImpl.getMusicDelegate().cacheMusics(Cache, musics);
	}
	
	public static void unCaches(List<NMusic> musics) {
		IMModelImpl.getMusicDelegate().cacheMusics(UnCache, musics);
	}
	
	public boolean isInLike() {
		return IMModelImpl.getMusicDelegate().isInLike(this);
	}
	
	/**
	 * Collections.singletonList gives an immutable one-item list, so the delegate receives this
	 * song alone.
	 */
	public void like() {
		IMModelImpl.getMusicDelegate().likeMusics(Like, Collections.singletonList(this));
	}
	
	public void unLike() {
		IMModelImpl.getMusicDelegate().likeMusics(UnLike, Collections.singletonList(this));
	}
	
	public void hate() {
		IMModelImpl.getMusicDelegate().likeMusics(Hate, Collections.singletonList(this));
	}
	
	public boolean isInCache() {
		return IMModelImpl.getMusicDelegate().isInCache(this);
	}
	
	public void cache() {
		IMModelImpl.getMusicDelegate().cacheMusics(Cache, Collections.singletonList(this));
	}
	
	public void unCache() {
		IMModelImpl.getMusicDelegate().cacheMusics(UnCache, Collections.singletonList(this));
	}
	
	public boolean isDownloaded() {
		return IMModelImpl.getMusicDelegate().isDownloaded(this);
	}
	
	public String getPlayUrl() {
		return IMModelImpl.getMusicDelegate().getPlayUrl(this);
	}
	
	public int cacheProgress() {
		return IMModelImpl.getMusicDelegate().cacheProgress(this);
	}
	
	/**
	 * Resolves big_cover through Device.getCover, using the app context from IMModelImpl.
	 */
	public String getCover() {
		return Device.getCover(IMModelImpl.getContext(),big_cover);
	}

	/**
	 * Two songs with the same mid are equal even when their other fields differ, which keeps list
	 * and set lookups by song id consistent with hashCode.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		NMusic music = (NMusic) o;

		return mid == music.mid;
	}

	@Override
	public int hashCode() {
		return mid;
	}

}
