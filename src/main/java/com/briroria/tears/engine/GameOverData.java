/*
 * Serializable carrier for how a run ended: the cause, the floor reached, the score and a summary
 * string. It is exposed only through plain getters and setters with no validation.
 */
package com.briroria.tears.engine;

import java.io.Serializable;

public class GameOverData implements Serializable {
	public static enum GameOverType {
		/** 타운이 파괴됨 */
		townDestroyed,
		/** 플레이어가 쓰러짐 */
		playerDepeated
	};

	/**
	 * Null until setGameOverType is called; floor and score default to 0 and summary to null.
	 */
	private GameOverType gameOverType;
	private int floor;
	private int score;
	private String summary;
	public int getFloor() {
		return floor;
	}
	public GameOverType getGameOverType() {
		return gameOverType;
	}
	public int getScore() {
		return score;
	}
	public String getSummary() {
		return summary;
	}
	public void setFloor(int floor) {
		this.floor = floor;
	}
	public void setGameOverType(GameOverType gameOverType) {
		this.gameOverType = gameOverType;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
}
