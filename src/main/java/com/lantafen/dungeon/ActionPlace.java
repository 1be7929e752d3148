/*
 * Shared base for a dungeon place: it owns the main player, the effect lists and the combat,
 * movement and upkeep rules, while subclasses supply the map, the NPC and object lists, tile
 * walkability and the event hooks. updateMonsters removes dead NPCs through the defeat hooks,
 * regenerates survivors, runs unfinished core actions and otherwise picks targets, monsters first
 * and heroes after them. moveAll gathers the player and NPCs, and resolveCollisions settles
 * touching pairs through resolveAttack, which applies damage, text effects and movers. Movement
 * helpers test tiles under bounding-box corners via isWalkable, and triggerTrap uses the triggered
 * flag so a trap acts once per stay.
 */
package com.lantafen.dungeon;

import com.lantafen.dungeon.effects.Bloom;
import com.lantafen.dungeon.effects.DamageText;
import com.lantafen.dungeon.effects.Effect2;
import com.lantafen.dungeon.effects.HealText;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.ObjectTag;
import com.lantafen.dungeon.obj.QuadTree;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.catalog.Player;
import com.lantafen.dungeon.obj.item.weapon.Weapon;
import com.lantafen.dungeon.obj.movement.AngleMover;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.ParentPartObserver;
import com.lantafen.dungeon.obj.npc.bullet.BulletMarker;
import com.lantafen.dungeon.obj.npc.bullet.Bomb;
import com.lantafen.dungeon.obj.npc.bullet.Bullet;
import com.lantafen.dungeon.obj.npc.bullet.WeaponImpact;
import com.lantafen.dungeon.obj.npc.hero.Hero;
import com.lantafen.dungeon.obj.npc.monster.Beast;
import com.lantafen.dungeon.obj.npc.monster.Ghost;
import com.lantafen.dungeon.obj.npc.monster.Monster;
import com.lantafen.dungeon.obj.skill2.SkillTree;
import com.lantafen.dungeon.obj.trap.Buff;
import com.lantafen.dungeon.obj.trap.TeleportBuff;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.lantafen.tool.RandomUtils;
import geometry.MathUtils;
import geometry.PointF;
import geometry.RectF2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ActionPlace extends WorldObject {
    /**
     * Main player taken from playerProvider when the place is built; tickPlayer, triggerTrap and
     * the defeat checks in updateMonsters all use this field.
     */
    protected Player player;
    /**
     * Live effect list; addEffect, addEffects and the combat code append to it, clearEffects
     * empties it, and getEffects hands out this same list.
     */
    protected List<Effect2> effects;
    /**
     * Second list, filled only by addPendingEffect and exposed by getPendingEffects; nothing here
     * moves its entries into effects.
     */
    protected List<Effect2> pendingEffects;
    private String name;
    /**
     * Set once a trap under the player has been handled and cleared when findTrigger finds no
     * trap, so one trap acts once per stay.
     */
    private boolean triggered;

    /**
     * Settles one direction of a collision and returns the damage dealt: 0 when there is no
     * intent, or a value from getAttackDemage. Positive base damage is raised, in order, by the
     * player technique bonus, the weapon slay adjustment and a critical doubling. It is then
     * either zeroed by the target's dodge or partly returned to the attacker as life steal.
     * Example: base 10 with technique1 level 2 gives 10 × 4 × 0.5 = 20, species 4 doubles that to
     * 40, and a critical hit makes it 80.
     */
    private float resolveAttack(Creature attacker, Creature target) {
        float attackpoint = 0f;
        // A bullet with no intent leaves at once, so it gets neither a mover nor onHitted; other
        // creatures without intent reach the else branch below.
        if (attacker instanceof Bullet && attacker.getAttackIntent(target) == false) {
            return 0f;
        }
        if (attacker.getAttackIntent(target)) {
            attackpoint = attacker.getAttackDemage(target);
            if (attackpoint > 0) {
                // dir is computed by the attacker from the target's facing and position; only
                // values above 0.8 unlock the technique1 multiplier and the extra percentage from
                // getAmbushCriticalAttackPercent.
                float dir = attacker.getDirectionPoints(
                        target.getRadian(),
                        target.getPosition()
                );
                int criticalPercent = attacker.getCritialAttackPercent();
                if (attacker instanceof Player) {
                    Player p = (Player) attacker;
                    if (dir > 0.8f) {
                        if (p.getSkills().technique1.level > 0) {
                            // The multiplier is (level + 2) / 2: level 1 gives 1.5, level 2 gives
                            // 2 and level 4 gives 3.
                            attackpoint *= (p.getSkills().technique1.level + 2) * .5f;
                            if (p.getSpecies() == 4) {
                                attackpoint *= 2f;
                            }
                        }
                        criticalPercent += attacker.getAmbushCriticalAttackPercent();
                    }
                }

                if (attacker instanceof Player) {
                    Weapon weapon = ((Player) attacker).getItems().getWeapon();
                    if (weapon != null) {
                        // Beast is tested first, so a target that is both a Beast and a Ghost gets
                        // only the beast adjustment.
                        if (target instanceof Beast) {
                            attackpoint *= weapon.getBeastSlayAdj();
                        } else if (target instanceof Ghost) {
                            attackpoint *= weapon.getGhostSlayAdj();
                        }
                    }
                }
                // The critical roll runs after every multiplier, so its doubling stacks on the
                // technique and slay bonuses; a critical hit also adds a Bloom at the midpoint of
                // the two creatures.
                boolean flag = attackpoint > 0 && RandomUtils.randomIntInRange(1, 100) < criticalPercent;
                if(flag) {
                    addEffect(new Bloom(MathUtils.midpoint(attacker.getPosition(), target.getPosition()), 0xFFFF0000, 1.1f));
                    attackpoint *= 2f;
                }
                boolean byplayer = target instanceof Player;
                if(byplayer) {
                    Player p = ((Player) target);
                    if(p.getSkills().perfectDodge.level > 0) {
                        // Dodge compares the skill level with a roll starting at 0, so level 5
                        // dodges on rolls 0 to 4; the dodged hit still reaches onAttack and
                        // onAttacked with 0.
                        if(p.getSkills().perfectDodge.level > RandomUtils.randomIntInRange(0, 99)) {
                            GameRegistry.logInfo.accept(Messages.translate("적의공격을회피했습니다"));
                            attackpoint = 0;
                        }
                    }
                } else if(attacker instanceof Player) {
                    Player p = (Player) attacker;
                    // Life steal applies only when the target is not a player, and it uses the
                    // already multiplied damage: 40 damage at level 3 heals 0.01 × 40 × 3 = 1.2.
                    if(p.getSkills().lifeSteal.level > 0) {
                        float hp = 0.01f * attackpoint * p.getSkills().lifeSteal.level;
                        p.cureHitPointBy(hp);
                        addEffect(new HealText(p, hp));
                    }
                }
                attacker.onAttack(target, attackpoint);
                target.onAttacked(attacker, attackpoint);
                // The owner gets the credit when there is one, so updateMonsters sees a hit by an
                // owned creature as its owner's.
                target.setLastAttackedFrom(attacker.getOwner() != null ? attacker.getOwner() : attacker);

                // Damage numbers are hidden for bullets and weapon impacts, on whichever side they
                // are.
                if (!(target instanceof Bullet || target instanceof WeaponImpact || attacker instanceof WeaponImpact)) {
                    DamageText o = new DamageText(target, attackpoint, (attacker instanceof WeaponImpact), byplayer);
                    addEffect(o);
                }
            } else if (attackpoint == -400000f) {
                if (!(target instanceof Bullet || target instanceof Bomb || target instanceof WeaponImpact || attacker instanceof WeaponImpact)) {
                    addEffect(new DamageText(target, Messages.translate("전방공격무효"), 255, 255, 255, true, false,
                            (target instanceof Player)
                    ));
                }
            } else if (attackpoint == -400001f) {
                if (!(target instanceof Bullet || target instanceof Bomb || target instanceof WeaponImpact || attacker instanceof WeaponImpact)) {
                    // This notice includes the target's getDamageIgnore value, cut to an int.
                    DamageText o = new DamageText(
                            target,
                            Messages.translate("{0}이하데미지무시", (int) target.getDamageIgnore()),
                            255, 255, 255,
                            true,
                            false,
                            (target instanceof Player)
                    );
                    addEffect(o);
                }
            }


            // Unless isUnpushable, the attacker gets an AngleMover aimed at the target's position.
            // Its weight shrinks as dir grows: radius 10 gives 10 at dir 0 and 5 at dir 2. The
            // mover becomes the attacker's core action, and updateMonsters runs an unfinished core
            // action instead of the NPC's own movement.
            if (!attacker.isUnpushable(target)) {
                float dir = attacker.getDirectionPoints(
                        target.getRadian(),
                        target.getPosition()
                );
                float weight = attacker.getRadius() * 2f / (dir + 2f);
                AngleMover m = AngleMover.createAimed(
                        attacker,
                        this,
                        target.getPosition(),
                        weight,
                        true,
                        false,
                        attacker.onHittedAfterAnimation(target)
                );
                attacker.setCoreAction(m);
            }
        } else {
            target.setLastAttackedFrom(null);
            if (!attacker.isUnpushable(target)) {
                int range = (int) attacker.getRadius();
                float weight = RandomUtils.randomIntInRange(range, range * 3);
                AngleMover m = AngleMover.createAimed(
                        attacker,
                        this,
                        target.getPosition(),
                        weight,
                        true,
                        false,
                        attacker.onHittedAfterAnimation(target)
                );
                attacker.setCoreAction(m);
            }
        }
        // Reached in every case except the early bullet return, whatever the damage.
        attacker.onHitted(target);
        return attackpoint;
    }

    /**
     * Approach type 2 uses the given list when it is not empty; every other case, including an
     * empty list, falls back to the members from GameRegistry.playerProvider.
     */
    public Creature findApproachTarget(Monster monster, List<Creature> noblePlayers) {
        int type = monster.getApproachType();
        DungeonMap map = getPathfinder();
        if (type == 2 && ObjectChecks.isNotEmpty(noblePlayers)) {
            return monster.getApproachIntent(
                    map,
                    noblePlayers
            );
        }
        return monster.getApproachIntent(
                map,
                GameRegistry.playerProvider.get().getMembers()
        );
    }

    public ActionPlace(String name) {
        this.name = name;
        effects = new ArrayList<>();
        pendingEffects = new ArrayList<>();
        player = GameRegistry.playerProvider.get().getMainPlayer();
    }

    public abstract void addObject(Creature creature);

    public abstract void addSkill(Buff buff);

    public abstract WorldObject isWalkable(WorldObject o);

    public abstract PointF findSpawnPoint(int radius, boolean flag);

    public abstract PointF tileAt(float x, float y);

    /**
     * Moves a copy of the bounds and accepts it only if the tiles under all four corners are
     * walkable; each corner becomes a tile coordinate by dividing by GameRegistry.cameraY and
     * truncating. When the move is blocked, it retries one axis at a time, larger movement first,
     * and returns the original bounds instance if nothing fits. Example: a blocked dx 3, dy 5
     * tries (0, 5), then (3, 0). Each retry has one zero component, so a blocked retry returns
     * bounds and the recursion stops after one level.
     */
    public RectF2 slideBounds(RectF2 bounds, float dx, float dy) {
        RectF2 newBounds = new RectF2(bounds);
        newBounds.offset(dx, dy);
        PointF[] corners = {
                new PointF((int) (newBounds.left / GameRegistry.cameraY), (int) (newBounds.top / GameRegistry.cameraY)),
                new PointF((int) (newBounds.right / GameRegistry.cameraY), (int) (newBounds.top / GameRegistry.cameraY)),
                new PointF((int) (newBounds.left / GameRegistry.cameraY), (int) (newBounds.bottom / GameRegistry.cameraY)),
                new PointF((int) (newBounds.right / GameRegistry.cameraY), (int) (newBounds.bottom / GameRegistry.cameraY))
        };

        boolean flag = true;
        search:
        for (PointF coner : corners) {
            if (!isWalkable(coner)) {
                flag = false;
                break search;
            }
        }
        if (!flag) {
            //벽타기
            //이동량이 큰 축부터 시도한다.
            if (dx != 0 && Math.abs(dx) <= Math.abs(dy)) {
                RectF2 b = slideBounds(bounds, 0, dy);
                // Reference comparison works because a failed retry returns the very bounds object
                // passed in.
                if (b == bounds) {
                    b = slideBounds(bounds, dx, 0);
                }
                return b;
            } else if (dy != 0 && Math.abs(dx) > Math.abs(dy)) {
                RectF2 b = slideBounds(bounds, dx, 0);
                if (b == bounds) {
                    b = slideBounds(bounds, 0, dy);
                }
                return b;
            } else {
                // Reached only when the blocked move was along a single axis, since then dx or dy
                // is zero.
                return bounds;
            }
        } else {
            return newBounds;
        }
    }

    public void addEffect(Effect2 e) {
        effects.add(e);
    }

    public abstract void addNpc(NpcBase npc);

    protected abstract void onMonsterAdded(Monster npc);

    public abstract void addNpcs(List<NpcBase> npcs);

    /**
     * Does nothing in this class.
     */
    public void createRandomEffect(boolean flag) {
        return;
    }

    /**
     * Runs one tick of NPC logic over the live getNpcs list. Dead NPCs trigger the defeat hooks;
     * living ones regenerate, then either continue an unfinished core action or choose a target
     * and move. Heroes are held back until every monster has been recorded in followers and
     * monsters, then move in a second pass. NPCs returned by onMove are gathered in suggestions
     * and added only after both passes, so the list does not grow while it is being iterated.
     */
    public void updateMonsters(boolean doignore, boolean doregeneration) {
        List<NpcBase> npcs = getNpcs();
        // This local holds getObjects() and is passed as the preferred list to findApproachTarget;
        // it is not the player field.
        List<Creature> player = getObjects();
        List<NpcBase> suggestions = new ArrayList();
        if (ObjectChecks.isNotEmpty(npcs)) {
            List<Hero> heros = new ArrayList<>();
            Map<Hero, List<Creature>> followers = new HashMap<>();
            List<Creature> monsters = new ArrayList<>();

            for (int i = 0; i < npcs.size(); i++) {
                NpcBase n = npcs.get(i);
                if (n.isDead()) {
                    boolean isMonster = n instanceof Monster;
                    if (isMonster) {
                        // onMonsterDefeated fires only when every other Monster still listed is a
                        // ParentPartObserver; dead monsters not yet removed from the list also
                        // count as remaining.
                        boolean f = true;
                        looop:
                        for (NpcBase e : npcs) {
                            if (e instanceof Monster && e != n) {
                                if (e instanceof ParentPartObserver) {
                                } else {
                                    f = false;
                                    break looop;
                                }
                            }
                        }
                        if (f) {
                            onMonsterDefeated((Monster) n);
                        }
                    }
                    Creature lastAttacker = n.getLastAttackedFrom();
                    // onMonsterAdded is called only for monsters that are not ParentPartObserver
                    // and were last hit by the main player, by something it owns, or, when the
                    // player's species is 3, by a Hero or something a Hero owns.
                    if (isMonster && !(n instanceof ParentPartObserver)) {
                        if (lastAttacker != null) {
                            if (lastAttacker == this.player) {
                                onMonsterAdded((Monster) n);
                            } else {
                                Creature o2 = lastAttacker.getOwner();
                                if (o2 == this.player) {
                                    onMonsterAdded((Monster) n);
                                } else if(this.player.getSpecies() == 3 && (lastAttacker instanceof Hero || lastAttacker.getOwner() instanceof Hero)) {
                                    onMonsterAdded((Monster) n);
                                }
                            }
                        }
                    }

                    // The order is playRingExplosion at the monster's position, onDefeated,
                    // onMonsterLeft for monsters that also implement ObjectTag, then onNpcDefeated
                    // for every dead NPC.
                    if(isMonster) {
                        GameRegistry.configProvider.get().playRingExplosion(n.getPosition());
                    }
                    n.onDefeated();
                    if (isMonster) {
                        if (n instanceof ObjectTag) {
                            onMonsterLeft((Monster) n);
                        }
                    }
                    onNpcDefeated(n);
                    // Stepping back assumes that one of the defeat callbacks removed n from the
                    // list, so the next NPC has shifted into index i.
                    --i;
                } else {
                    if (doregeneration) {
                        float inc = n.getHitPointIncAdj();
                        // Regeneration adds getHitPointIncAdj once per call unless isDangerous,
                        // and shows its size: an adjustment of -2 shows a DamageText of 2.
                        if (inc != 0f && !n.isDangerous()) {
                            n.setHitPoint(n.getHitPoint() + inc);
                            addEffect(inc > 0 ?
                                    new HealText(n, inc) : new DamageText(n, 0 - inc, false, false)
                            );
                        }
                    }
                    // A running core action, such as the mover set in resolveAttack, replaces
                    // target choice for this tick.
                    if (n.getCoreAction() != null && !n.getCoreAction().isFinished()) {
                        n.getCoreAction().update();
                    } else {
                        if (n instanceof Hero) {
                            heros.add((Hero) n);
                        } else {
                            Creature apro = null;
                            // BulletMarker NPCs move with a null target. Other non-monsters, and
                            // monsters that have no target or that act while isSpawning is true,
                            // are skipped and stay out of the monsters list the heroes hunt from.
                            if (!(n instanceof BulletMarker)) {
                                if (isSpawning() == false && n instanceof Monster) {
                                    apro = findApproachTarget(((Monster) n), player);
                                    if (apro == null) {
                                        continue;
                                    }
                                } else {
                                    continue;
                                }
                            }
                            //용자 추적 정보를 기록함.
                            if (apro instanceof Hero) {
                                Hero hero = ((Hero) apro);
                                List<Creature> follower = followers.get(hero);
                                if (follower == null) {
                                    List<Creature> FF = new ArrayList<>();
                                    FF.add(n);
                                    followers.put(hero, FF);
                                } else {
                                    follower.add(n);
                                }
                            }

                            // onMove may return new NPCs, which are queued rather than added now.
                            List<NpcBase> suggs = n.onMove(apro);
                            if (suggs != null) {
                                suggestions.addAll(suggs);
                            }

                            if (n instanceof Monster) {
                                monsters.add(n);
                            }
                        }
                    }
                }
            }
            //용자들 움직임진행. 계속추적 or 찾아다니기
            for (Hero h : heros) {
                List<Creature> foo = followers.get(h);
                // A hero that no monster is chasing picks its own target from this tick's moving
                // monsters; with no map or no target it moves with null.
                if (foo == null && ObjectChecks.isNotEmpty(monsters)) {
                    // 추적중이 아니고 몬스터가 있으면 몬스터를 타겟으로 잡는다.
                    DungeonMap map = getPathfinder();
                    if (map != null) {
                        Creature monster = h.getApproachIntent(map, monsters);
                        if (monster != null) {
                            foo = new ArrayList<>();
                            foo.add(monster);
                        }
                    }
                }
                List<NpcBase> suggs = h.onMove(foo);
                if (ObjectChecks.isNotEmpty(suggs)) {
                    suggestions.addAll(suggs);
                }
            }
        }

        if (ObjectChecks.isNotEmpty(suggestions)) {
            addNpcs(suggestions);
        }
    }

    public abstract boolean canSpawn(int stagelevel);

    /**
     * Tries to put me behind Op, opposite Op's facing, at a distance where the smaller radius
     * counts twice: radii 5 and 10 give 5 × 2 + 10 = 20 either way round. If any tile under the
     * new bounds is not walkable, or the check throws, me goes back to its old position and the
     * method returns false. Otherwise me turns to face Op and the method returns true.
     */
    public boolean pushBack(Creature me, Creature Op) {
        PointF opPosition = Op.getPosition();
        PointF myPosition = me.getPosition();
        float opRadius = Op.getRadius();
        float myRadius = me.getRadius();
        float distance = opRadius < myRadius ? opRadius * 2f + myRadius : opRadius + myRadius * 2f;
        double radian = MathUtils.subtractAngle(Op.getRadian(), MathUtils.TWO_PI / 2.0);
        PointF target = new PointF(
                (float) (opPosition.x + MathUtils.fastCos(radian) * distance),
                (float) (opPosition.y + MathUtils.fastSin(radian) * distance)
        );
        boolean flag = false;
        try {
            me.setPosition(target);
            Iterator<PointF> tiles = calcurateTilesFromBounds(me.getBounds()).iterator();
            while (tiles.hasNext()) {
                if (!isWalkable(tiles.next())) {
                    flag = true;
                    break;
                }
            }
        } catch (Exception e) {
            flag = true;
        }
        if (flag) {
            // 이동할 수 없으면 원래 위치로 되돌린다.
            me.setPosition(myPosition);
        } else {
            //상대를 바라보도록 회전
            me.setRadian(Math.atan2(opPosition.y - target.y, opPosition.x - target.x));
        }
        return !flag;
    }

    /**
     * Steps e toward position by at most its speed and turns it to face that point. Each axis is
     * capped at the remaining distance, so the step cannot pass the target: speed 5 with the
     * target 3 units to the right moves 3. With slide set, the step goes through slideBounds and
     * can be shortened or blocked; without it, no tiles are checked. Returns false, without
     * moving, when the bounds center already equals position.
     */
    public boolean moveTowards(Creature e, PointF position, boolean slide) {
        RectF2 bounds = e.getBounds();
        float dx = (float) (position.x - bounds.centerX());
        float dy = (float) (position.y - bounds.centerY());
        if (dx != 0 || dy != 0) {
            double radian = Math.atan2(position.y - bounds.centerY(), position.x - bounds.centerX());
            e.setRadian(radian);
            //이동 벡터 안에 타겟이 있으면 이동벡터를 그만틈큼 만 이동한다.
            float dx_ = (float) MathUtils.fastCos(radian) * e.getSpeed();
            if (dx > 0 && dx < dx_ || dx < 0 && dx > dx_) {
                dx_ = dx;
            }
            float dy_ = (float) MathUtils.fastSin(radian) * e.getSpeed();
            if ((dy > 0 && dy < dy_) || (dy < 0 && dy > dy_)) {
                dy_ = dy;
            }
            RectF2 b;
            if (slide) {
                b = slideBounds(bounds, dx_, dy_);
            } else {
                b = new RectF2(bounds);
                b.offset(dx_, dy_);
            }
            e.setPosition(bounds2position(b));
            return true;
        } else {
            return false;
        }
    }

    public abstract boolean isWalkable(PointF position);

    public abstract Buff findTrigger(WorldObject obj);

    /**
     * Uses the same corner test as slideBounds, but a blocked move returns null instead of
     * sliding.
     */
    public RectF2 tryMoveBounds(RectF2 bounds, float tx, float ty) {
        RectF2 newbounds = new RectF2(bounds);
        newbounds.offset(tx, ty);
        boolean flag = true;
        PointF[] corners = {
                new PointF((int) (newbounds.left / GameRegistry.cameraY), (int) (newbounds.top / GameRegistry.cameraY)),
                new PointF((int) (newbounds.right / GameRegistry.cameraY), (int) (newbounds.top / GameRegistry.cameraY)),
                new PointF((int) (newbounds.left / GameRegistry.cameraY), (int) (newbounds.bottom / GameRegistry.cameraY)),
                new PointF((int) (newbounds.right / GameRegistry.cameraY), (int) (newbounds.bottom / GameRegistry.cameraY))
        };
        for (PointF coner : corners) {
            if (!isWalkable(coner)) {
                flag = false;
                break;
            }
        }
        if (!flag) {
            return null;
        } else {
            return newbounds;
        }
    }

    public abstract void moveCamera(float dx, float dy);

    public void addPendingEffect(Effect2 effect) {
        pendingEffects.add(effect);
    }

    public abstract void onNpcDefeated(NpcBase msg);

    protected abstract void onMonsterDefeated(Monster defeatedMonster);

    /**
     * Resolves touching pairs in both directions with two resolveAttack calls. A quadtree sized to
     * the place narrows the candidates. Non-hittable creatures, the creature itself,
     * owner-and-owned pairs and pairs already handled are skipped. After a hit, col is recorded
     * under candidate, so when candidate's own turn comes it skips col. playWing gets the midpoint
     * and the angle in degrees from col to candidate when either side did positive damage and
     * neither is a WeaponImpact.
     */
    public void resolveCollisions(List<Creature> NPCs) {
        //같은 객체에 대해 충돌효과가 없어야하기 때문에 Monsters[Collisionable1] > (collided) [Collisionable2] 기록을 작성한다.
        QuadTree quadTree = new QuadTree<>(
                new RectF2(0, 0, getWidth(), getHeight()),
                0, 10, 6
        );
        for (Creature collisionable : NPCs) {
            quadTree.insert(collisionable);
        }
        Map<Creature, List<Creature>> collisiondRecord = new HashMap<>();
        for (Creature col : NPCs) {
            if (col.isHittable() == false) continue;
            List<Creature> candidates = quadTree.retrieve(col);

            List<Creature> recordeds = collisiondRecord.get(col);
            for (Creature candidate : candidates) {
                if (candidate.isHittable() == false) continue;
                if (col == candidate ||//자기 자신이면 넘어간다.
                        (recordeds != null && recordeds.contains(candidate))// 이미 충돌이 진행된 객체면 넘어간다.
                ) {
                    continue;
                }
                if (col.hitTest(candidate)) {
                    //소유 관계인 객체끼리는 충돌계산을 하지 않는다.
                    if (col.getOwner() == candidate || candidate.getOwner() == col) {
                        continue;
                    }

                    float demage = resolveAttack(col, candidate);
                    float demage2 = resolveAttack(candidate, col);


                    if ((demage > 0 || demage2 > 0) && (!(col instanceof WeaponImpact || candidate instanceof WeaponImpact))) {
                        GameRegistry.configProvider.get().playWing(
                                MathUtils.midpoint(col.getPosition(), candidate.getPosition()),
                                (float) MathUtils.radToDeg(Math.atan2(
                                        candidate.getPosition().y - col.getPosition().y,
                                        candidate.getPosition().x - col.getPosition().x
                                ))
                        );
                    }

                    //충돌기록
                    List<Creature> aa = collisiondRecord.get(candidate);
                    if (aa == null) {
                        aa = new ArrayList<>();
                        collisiondRecord.put(candidate, aa);
                    }
                    aa.add(col);
                }
            }

        }
    }

    /**
     * Gathers the player, when withP is set, and all NPCs, then resolves collisions among them;
     * with no NPCs nothing runs, even for the player.
     */
    public void moveAll(boolean withP) {
        List<Creature> creatures = new ArrayList<>();
        if (withP) {
            creatures.add(player);
        }
        List<NpcBase> npcs = getNpcs();
        if (ObjectChecks.isNotEmpty(npcs)) {
            creatures.addAll(npcs);
            resolveCollisions(creatures);
        }
    }

    public abstract boolean isOver();

    public void clearEffects() {
        effects.clear();
    }

    public abstract void onDrag(float dx, float dy);

    protected abstract void onMonsterLeft(Monster npc);

    public void addEffects(List<Effect2> effects) {
        this.effects.addAll(effects);
    }

    protected abstract void onStart();

    public void onPress(float x, float y) {

    }

    public boolean canPause() {
        return true;
    }

    public boolean isInside(float x, float y) {
        return false;
    }

    /**
     * Returns the live list, so changes made by the caller affect this place.
     */
    public List<Effect2> getEffects() {
        return effects;
    }

    public abstract int getStage();

    public abstract DungeonMap getPathfinder();

    public abstract List<Creature> getObjects();

    public abstract float getWidth();

    public abstract List<NpcBase> getNpcs();

    public abstract PointF getCenter();

    /**
     * Returns the live pending list in the same way as getEffects.
     */
    public List<Effect2> getPendingEffects() {
        return pendingEffects;
    }

    public abstract ProgressType getProgressType();

    public abstract float getProgress();

    public String getName2() {
        return name;
    }

    public abstract float getHeight();

    protected abstract boolean isSpawning();

    protected abstract boolean isFinished();

    public abstract void onEnter();

    public abstract void onExit();

    public abstract boolean isReady();

    /**
     * Per-tick upkeep of the main player: regeneration like the NPCs, energy use, hunger messages
     * and penalties, magic point recovery, and a combo reset on every call. The regeneration and
     * message effects go to the place from currentPlaceProvider, which need not be this one.
     */
    public void tickPlayer() {
        float regen = player.getHitPointIncAdj();
        if (regen != 0f && player.isDangerous() == false) {
            player.setHitPoint(player.getHitPoint() + regen);
            Effect2 f = regen > 0 ? new HealText(player, regen) : new DamageText(player, 0 - regen, false, true);
            GameRegistry.currentPlaceProvider.get().addEffect(f);
        }
        player.consumeEnergyForSeconds();
        int e = player.getCurrentEnergyLackLevel();
        // A hunger message appears when a roll from 0 to 5 - e comes up 0, so higher lack levels
        // fire more often: e of 1 rolls 0 to 4, and e of 4 rolls 0 to 1.
        if (e > 0 && RandomUtils.randomIntInRange(0, 5 - e) == 0) {
            String m = Messages.translate("배고프네");
            // Case 0 keeps the first message set above.
            switch (RandomUtils.randomIntInRange(0, 2)) {
                case 0:
                    break;
                case 1:
                    m = Messages.translate("피곤해");
                    break;
                case 2:
                    m = Messages.translate("캠핑을하고좀쉬어야겠어");
                    break;
            }
            GameRegistry.currentPlaceProvider.get().addEffect(new DamageText(
                    player,
                    m,
                    255, 255, 255,
                    false, false, false
            ));

            // Above level 2, the first of attack, defence and speed whose adjustment is still at
            // least 1 is registered at 0.5 for 10 * 1000; level 2 checks only attack and defence.
            // A stat already below 1 is passed over, so each message adds at most one penalty.
            if (e > 2) {
                if (player.getAttackPointAdj() >= 1f) {
                    player.registerAttackPointAdj(10 * 1000L, 0.5f);
                } else if (player.getDefencePointAdj() >= 1f) {
                    player.registerDefencePointAdj(10 * 1000L, 0.5f);
                } else if (player.getSpeedAdj() >= 1f) {
                    player.registerSpeedAdj(10 * 1000L, 0.5f);
                }
            } else if (e > 1) {
                if (player.getAttackPointAdj() >= 1f) {
                    player.registerAttackPointAdj(10 * 1000L, 0.5f);
                } else if (player.getDefencePointAdj() >= 1f) {
                    player.registerDefencePointAdj(10 * 1000L, 0.5f);
                }
            }
        }
        // 마나 회복
        if (!player.isMaxMagicPoint()) {
            player.cureMagicPointBy(player.getMagicPointRecovery());
        }

        player.resetCombo();
    }

    /**
     * Handles the trap under the player once per stay. TeleportBuff traps are always applied;
     * other traps may first be disarmed or evaded by rolls from 0 to 9. Disarming needs a roll
     * below the trapDisarm level minus the trap's priority, so level 3 with priority 1 needs 0 or
     * 1, and a disarmed trap goes to addSkill. Evasion needs a roll below twice the trapEvasion
     * level minus the trap's cost. triggered is set whatever the outcome.
     */
    public void triggerTrap() {
        Buff trap = this.findTrigger(player);
        if (trap != null) {
            if (triggered == false) {
                SkillTree skills = player.getSkills();
                boolean isHero = trap instanceof TeleportBuff;
                boolean disarm = false;
                if(isHero == false && skills.trapDisarm.level > 0 && RandomUtils.randomIntInRange(0, 9) < skills.trapDisarm.level - trap.getPriority()) {
                    addSkill(trap);
                    disarm = true;
                    GameRegistry.logInfo.accept(Messages.translate("함정을해체했습니다"));
                }
                if(disarm == false) {
                    boolean avaid = false;
                    if(isHero == false && skills.trapEvasion.level > 0 && RandomUtils.randomIntInRange(0, 9) < skills.trapEvasion.level * 2 - trap.getCost()) {
                        GameRegistry.logInfo.accept(Messages.translate("함정을회피했습니다"));
                        avaid = true;
                    }
                    if(avaid == false) {
                        trap.apply(player);
                    }
                }
                triggered = true;
            }
        } else {
            if (triggered) {
                triggered = false;
            }
        }
    }



    /**
     * Value a subclass returns from getProgressType.
     */
    public enum ProgressType {
        toBottom, toTop
    }
}
