/*
 * Plain serializable record of one level's progress and statistics together with its shapes; every
 * field is set and read through its own setter and getter, with no checks and no values computed
 * from other fields.
 */
package com.jalnomex.MemoryIq.database.entity;

import java.io.Serializable;
import java.util.List;

public class LevelEntity implements Serializable {
	private int level_id;
	/**
	 * Nothing ties total_shapes or completed_shapes to each other or to the size of shapes, so
	 * callers must keep them consistent.
	 */
	private int total_shapes;
	private int completed_shapes;
	private int total_points;
	private float avg_error;
	private int number_of_plays;
	private int sum_time;
	/**
	 * Stored by reference: setShapes keeps the caller's list and getShapes returns that same list,
	 * so edits on either side are shared; the list is null until it is set.
	 */
	private List<ShapeEntity> shapes;

	public void setLevelId(final int newLevelId) {
		this.level_id = newLevelId;
	}

	public int getLevelId() {
		return this.level_id;
	}

	public void setTotalShapes(final int newTotalShapes) {
		this.total_shapes = newTotalShapes;
	}

	public int getTotalShapes() {
		return this.total_shapes;
	}

	public void setCompletedShapes(final int newCompletedShapes) {
		this.completed_shapes = newCompletedShapes;
	}

	public int getCompletedShapes() {
		return this.completed_shapes;
	}

	public void setTotalPoints(final int newTotalPoints) {
		this.total_points = newTotalPoints;
	}

	public int getTotalPoints() {
		return this.total_points;
	}

	public void setAvgError(final float newAvgError) {
		this.avg_error = newAvgError;
	}

	public float getAvgError() {
		return this.avg_error;
	}

	public void setNumberOfPlays(final int newNumberOfPlays) {
		this.number_of_plays = newNumberOfPlays;
	}

	public int getNumberOfPlays() {
		return this.number_of_plays;
	}

	public void setSumTime(final int newSumTime) {
		this.sum_time = newSumTime;
	}

	public int getSumTime() {
		return this.sum_time;
	}

	public void setShapes(final List<ShapeEntity> newShapes) {
		this.shapes = newShapes;
	}

	public List<ShapeEntity> getShapes() {
		return shapes;
	}
}
