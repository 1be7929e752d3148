/*
 * Serializable counters for how many residents of each of six kinds a town holds. The training
 * runnables move residents between kinds using the clamped decrease methods and the unit increase
 * methods. canBuild reads the counts as requirements. joinResident and saveResident add one
 * resident by runtime type and announce it.
 */
package com.briroria.tears.engine.object.town;

import com.lantafen.gdx.Messages;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.npc.resident.Artist;
import com.briroria.tears.engine.object.npc.resident.Crock;
import com.briroria.tears.engine.object.npc.resident.Engineer;
import com.briroria.tears.engine.object.npc.resident.Girl;
import com.briroria.tears.engine.object.npc.resident.Merchant;
import com.briroria.tears.engine.object.npc.resident.Resident;
import com.briroria.tears.engine.object.npc.resident.Spinebasher;

import lib.core.model.Named;

import java.io.Serializable;

public class TownState implements Serializable, Named {

	/**
	 * Counts start at 0; the decrease methods never leave them below 0.
	 */
	private int residentSpinebasherCount;
	private int residentArtistCount;
	private int residentGirlCount;
	private int residentMerchantCount;
	private int residentEngineerCount;
	private int residentCrockCount;
	
	/**
	 * Subtracts first and then clamps at 0: a count of 2 minus 5 gives -3, which is stored as 0. A
	 * negative amount raises the count.
	 */
	public void decreaseResidentArtist(int amount) {
		this.residentArtistCount -= amount;
		if (this.residentArtistCount < 0) {
			this.residentArtistCount = 0;
		}
	}

	public void decreaseResidentCrock(int amount) {
		this.residentCrockCount -= amount;
		if (this.residentCrockCount < 0) {
			this.residentCrockCount = 0;
		}
	}

	public void decreaseResidentEngineer(int amount) {
		this.residentEngineerCount -= amount;
		if (this.residentEngineerCount < 0) {
			this.residentEngineerCount = 0;
		}
	}

	public void decreaseResidentGirl(int amount) {
		this.residentGirlCount -= amount;
		if (this.residentGirlCount < 0) {
			this.residentGirlCount = 0;
		}
	}

	public void decreaseResidentMerchant(int amount) {
		this.residentMerchantCount -= amount;
		if (this.residentMerchantCount < 0) {
			this.residentMerchantCount = 0;
		}
	}

	/**
	 * The training runnables call this with 1 only after checking the count is positive, so the
	 * clamp is not reached from there.
	 */
	public void decreaseResidentSpinebasher(int amount) {
		this.residentSpinebasherCount -= amount;
		if (this.residentSpinebasherCount < 0) {
			this.residentSpinebasherCount = 0;
		}
	}

	public int getResidentArtistCount() {
		return residentArtistCount;
	}

	public int getResidentCrockCount() {
		return residentCrockCount;
	}

	public int getResidentEngineerCount() {
		return residentEngineerCount;
	}

	public int getResidentGirlCount() {
		return residentGirlCount;
	}

	public int getResidentMerchantCount() {
		return residentMerchantCount;
	}

	public int getResidentSpinebasherCount() {
		return residentSpinebasherCount;
	}

	/**
	 * Adds exactly one, with no upper bound.
	 */
	public void increaseResidentArtist() {
		this.residentArtistCount++;
	}

	public void increaseResidentCrock() {
		this.residentCrockCount++;
	}

	public void increaseResidentEngineer() {
		this.residentEngineerCount++;
	}

	public void increaseResidentGirl() {
		this.residentGirlCount++;
	}

	public void increaseResidentMerchant() {
		this.residentMerchantCount++;
	}

	public void increaseResidentSpinebasher() {
		this.residentSpinebasherCount++;
	}

	/**
	 * The first matching instanceof wins and bumps only that count. A resident matching none of
	 * the six types changes no count but still gets the join message.
	 */
	public void joinResident(CurrentState currentState, Resident resident) {
		if (resident instanceof Spinebasher) {
			this.increaseResidentSpinebasher();
		} else if (resident instanceof Artist) {
			this.increaseResidentArtist();
		} else if (resident instanceof Girl) {
			this.increaseResidentGirl();
		} else if (resident instanceof Merchant) {
			this.increaseResidentMerchant();
		} else if (resident instanceof Engineer) {
			this.increaseResidentEngineer();
		} else if (resident instanceof Crock) {
			this.increaseResidentCrock();
		}
		// Shown after the count update and named with resident.getName().
		currentState.getMessageBox().showMessage(Messages.translate("{0}이당신의마을에합류했습니다", resident.getName()));
	}

	/**
	 * Counts exactly like joinResident, then records the rescue with increaseLifeSavingCount
	 * before showing its own message.
	 */
	public void saveResident(CurrentState currentState, Resident resident) {
		if (resident instanceof Spinebasher) {
			this.increaseResidentSpinebasher();
		} else if (resident instanceof Artist) {
			this.increaseResidentArtist();
		} else if (resident instanceof Girl) {
			this.increaseResidentGirl();
		} else if (resident instanceof Merchant) {
			this.increaseResidentMerchant();
		} else if (resident instanceof Engineer) {
			this.increaseResidentEngineer();
		} else if (resident instanceof Crock) {
			this.increaseResidentCrock();
		}
		currentState.getEvents().increaseLifeSavingCount(currentState, resident);
		currentState.getMessageBox().showMessage(Messages.translate("{0}은마을로돌아갔다", resident.getName()));
	}

	/**
	 * The setters store the value as given, without the clamping the decrease methods apply.
	 */
	public void setResidentArtistCount(int residentArtistCount) {
		this.residentArtistCount = residentArtistCount;
	}

	public void setResidentCrockCount(int residentCrockCount) {
		this.residentCrockCount = residentCrockCount;
	}

	public void setResidentEngineerCount(int residentEngineerCount) {
		this.residentEngineerCount = residentEngineerCount;
	}

	public void setResidentGirlCount(int residentGirlCount) {
		this.residentGirlCount = residentGirlCount;
	}

	public void setResidentMerchantCount(int residentMerchantCount) {
		this.residentMerchantCount = residentMerchantCount;
	}

	public void setResidentSpinebasherCount(int residentSpinebasherCount) {
		this.residentSpinebasherCount = residentSpinebasherCount;
	}
}
