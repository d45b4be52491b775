package com.jalnomex.MemoryIq.database.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for one shape's stored results, linked to its level by level_id.
 */
public class ShapeEntity implements Serializable {
	private int shape_id;
	private int level_id;
	/**
	 * Kept as an int, not a boolean, so any value the caller stores is held unchanged; no flag
	 * meaning is enforced here.
	 */
	private int locked;
	private int best_error;
	private float best_time;
	private int best_points;
	/**
	 * Held as a double, while LevelEntity keeps its sum_time as an int, so moving totals between
	 * them can truncate.
	 */
	private double sum_time;
	private int number_of_plays;
	private List<PointEntity> points;

	/**
	 * @param newShapeId
	 *            the shape_id to set
	 */
	public void setShapeId(final int newShapeId) {
		this.shape_id = newShapeId;
	}

	/**
	 * @return the shape_id
	 */
	public int getShapeId() {
		return shape_id;
	}

	/**
	 * @param newLevelId
	 *            the level_id to set
	 */
	public void setLevelId(final int newLevelId) {
		this.level_id = newLevelId;
	}

	/**
	 * @return the level_id
	 */
	public int getLevelId() {
		return level_id;
	}

	/**
	 * @param newLocked
	 *            the locked to set
	 */
	public void setLocked(final int newLocked) {
		this.locked = newLocked;
	}

	/**
	 * @return the locked
	 */
	public int getLocked() {
		return locked;
	}

	/**
	 * @param newBestError
	 *            the best_error to set
	 */
	public void setBestError(final int newBestError) {
		this.best_error = newBestError;
	}

	/**
	 * @return the best_error
	 */
	public int getBestError() {
		return best_error;
	}

	/**
	 * @param newBestTime
	 *            the best_time to set
	 */
	public void setBestTime(final float newBestTime) {
		this.best_time = newBestTime;
	}

	/**
	 * @return the best_time
	 */
	public float getBestTime() {
		return best_time;
	}

	/**
	 * @param newBestPoints
	 *            the best_points to set
	 */
	public void setBestPoints(final int newBestPoints) {
		this.best_points = newBestPoints;
	}

	/**
	 * @return the best_points
	 */
	public int getBestPoints() {
		return best_points;
	}

	/**
	 * @param newSumTime
	 *            the sum_time to set
	 */
	public void setSumTime(final double newSumTime) {
		this.sum_time = newSumTime;
	}

	/**
	 * @return the sum_time
	 */
	public double getSumTime() {
		return sum_time;
	}

	/**
	 * @param newNumberOfPlays
	 *            the number_of_plays to set
	 */
	public void setNumberOfPlays(final int newNumberOfPlays) {
		this.number_of_plays = newNumberOfPlays;
	}

	/**
	 * @return the number_of_plays
	 */
	public int getNumberOfPlays() {
		return number_of_plays;
	}

	/**
	 * @param newPoints
	 *            the points to set
	 */
	public void setPoints(final List<PointEntity> newPoints) {
		// Keeps the caller's list reference, so the same list may be shared with other holders.
		this.points = newPoints;
	}

	/**
	 * @return the points
	 */
	public List<PointEntity> getPoints() {
		return points;
	}
}
