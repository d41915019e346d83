package com.calvotix.childrensabcsongs.model;

/**
 * One song of a list: its title, thumbnail address, YouTube id (empty for a song with no video)
 * and description.
 */
public class VideoItem {

	private String title;
	private String imageUrl;
	/**
	 * An empty string means the song has no video. The list then opens the details screen instead
	 * of a player.
	 */
	private String videoId;
	private String description;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
