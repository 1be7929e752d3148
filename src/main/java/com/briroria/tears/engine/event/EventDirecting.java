/*
 * Runs scripted narration steps. runNamedStep looks up a public no-argument method of this class
 * by name and invokes it. Each step builds a Talking dialogue of translated lines for one speaker
 * and hands it to the screen's showShop, with an optional follow-up callback.
 */
package com.briroria.tears.engine.event;

import com.lantafen.android.tool.DebugLog;
import com.lantafen.dungeon.DungeonFloor;
import com.lantafen.dungeon.dataholder.Talking;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.npc.hero.Hero;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ThreadUtils;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;

import java.lang.reflect.Method;

import geometry.PointF;

/**
 * 연출 나레이션 생성기
 */
public class EventDirecting
{
	private CurrentState state;
	
	/**
	 * @param state	현 상태값
	 */
	public EventDirecting(CurrentState state)
	{
		this.state = state;
	}
	
	/**
	 * 이름으로 연출 메서드를 찾아 실행
	 */
	public void runNamedStep(String runName)
	{
		Method method;
		
		try
		{
			// getMethod finds only public methods without parameters. A missing name, or an
			// exception thrown inside the step, is caught below and only logged.
			method = this.getClass()
								.getMethod(runName);

			method.invoke(this);
		}
		catch (Exception e)
		{
			DebugLog.exception(e);
		}
	}
	
	public void 시작_두번째층_다음층()
	{
		Talking de;
		String dName;
		
		de = new Talking();
		dName = Messages.translate("메이");
		
		de.addSpeaking(new Talking.Speaking(dName, "메이2", Messages.translate("시작.17.메이")));
		
		state.getScreen()
		.showShop(de, null);
	}
	
	public void 시작_두번째층_이전층()
	{
		DungeonPortal portal;
		Talking de;
		String dName;
		
		// The current place must be a DungeonPortal. It is captured here so the callback enters
		// that same portal.
		portal = (DungeonPortal) state.getCurrentPlace();
		
		de = new Talking();
		dName = Messages.translate("메이");
		
		de.addSpeaking(new Talking.Speaking(dName, "메이2", Messages.translate("시작.12.메이")));
		de.addSpeaking(new Talking.Speaking(dName, "메이2", Messages.translate("시작.13.메이")));
		de.addSpeaking(new Talking.Speaking(dName, "메이2", Messages.translate("시작.14.메이")));
		de.addSpeaking(new Talking.Speaking(dName, "메이2", Messages.translate("시작.15.메이")));
		de.addSpeaking(new Talking.Speaking(dName, "메이2", Messages.translate("시작.16.메이")));
		
		state.getScreen()
		.showShop(de, () -> portal.enterPortal());
	}
	
	/**
	 * 두번째 층으로 이동
	 */
	public void 시작_두번째층_진입()
	{
		DungeonFloor scne;
		Hero hero;
		DungeonPortal portal;
		WorldObject player;
		PointF position;
		
		portal = (DungeonPortal) state.getCurrentPlace();
		scne = portal.getPathfinder();
		
		// 첫 번째 히어로를 플레이어 위치 근처에 배치
		hero = state.getHeroes().get(0);
		
		player = state.getPlayer();
		// The first hero goes to the position resolved from the player's tile. If that resolves to
		// null, findSpawnPosition searches from the same tile with arguments 10 and true. The
		// heroes list must not be empty.
		position = scne.resolvePosition(player.getTileFromPosition());
		
		if (position == null)
		{
			position = scne.findSpawnPosition(player.getTileFromPosition()
													, 10, true);
		}
		
		hero.setPositionFromTile(position);
		
		// The contains check keeps the hero from being added to the floor twice when this step
		// runs again.
		if (!scne.getNpcs().contains(hero)) scne.addObject(hero);
		
		// A separate thread waits 2000 ms, so this method returns at once. After the first two
		// lines, the callback waits on the message box before showing the last line.
		new Thread(() -> {
			Talking de;
			String dName;
			
			ThreadUtils.sleep(2000);
			
			de = new Talking();
			dName = Messages.translate("메이");
			
			de.addSpeaking(new Talking.Speaking(dName, "메이2", Messages.translate("시작.9.메이")));
			de.addSpeaking(new Talking.Speaking(dName, "메이2", Messages.translate("시작.10.메이")));
			
			state.getScreen()
			.showShop(de,
							() -> state.getMessageBox()
									.afterWait(() -> {
										Talking de2;
										String dName2;
										
										de2 = new Talking();
										dName2 = Messages.translate("메이");
										
										de2.addSpeaking(new Talking.Speaking(dName2, "메이2", Messages.translate("시작.11.메이")));
										
										state.getScreen()
										.showShop(de2, null);
									}));
		
		}).start();
		
	}
	
}
