package com.briroria.tears;

import lib.core.model.Named;

import java.io.File;
import java.io.Serializable;

/**
 * 게임 진행 상태를 나타내는 메타데이터
 */
public class GamePlayMetadata implements Serializable, Named {
	/**
	 * Defaults to false. Rows with false show no disposition or species text.
	 */
	private boolean validMetadata;
	private int playerDisposition;
	private int playerSpecies;
	/**
	 * Transient, so it is not serialized. After deserialization it is null until setSaveDirectory
	 * is called.
	 */
	private transient File saveDirectory;
	
	/**
	 * 플래어의 성향
	 * 
	 * @return SkillCatalog에서 정의된 성향 값
	 */
	public int getPlayerDisposition() {
		return playerDisposition;
	}
	
	/**
	 * 플래어의 종족
	 * 
	 * @return SkillCatalog에서 정의된 종족 값
	 */
	public int getPlayerSpecies() {
		return playerSpecies;
	}
	
	/**
	 * 게임 저장 디렉토리.
	 * 
	 * @return 저장 디렉토리
	 */
	public File getSaveDirectory() {
		// May be null for a deserialized instance whose directory was never set again.
		return saveDirectory;
	}
	
	/**
	 * 메타데이터의 타당성
	 * 
	 * @return 메타데이터 타당성 여부. true - 타당함, false - 타당하지 않음
	 */
	public boolean isValidMetadata() {
		return validMetadata;
	}
	
	/**
	 * @param _player_disposition 플래어의 성향. SkillCatalog에서 정의된 성향 값.
	 */
	public void setPlayerDisposition(int _player_disposition) {
		// Stored as is, with no range check against SkillCatalog.
		playerDisposition = _player_disposition;
	}
	
	/**
	 * @param _player_species 플래어의 종족. SkillCatalog에서 정의된 종족 값.
	 */
	public void setPlayerSpecies(int _player_species) {
		playerSpecies = _player_species;
	}
	
	/**
	 * @param file 설정할 저장 디렉토리
	 */
	public void setSaveDirectory(File file) {
		saveDirectory = file;
	}
	
	/**
	 * @param v 메타데이터 타당 여부에 대한 설정
	 */
	public void setValidMetadata(boolean v) {
		validMetadata = v;
	}
}
