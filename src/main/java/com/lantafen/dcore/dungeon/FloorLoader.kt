/*
 * Builds per-floor dungeon configuration from XML at construction time and then serves it by floor
 * number: floor settings, NPC groups, trap groups and item heap definitions. The constructor
 * parses a default floor, then loads explicit floor ranges, then floor sets that draw a random
 * floor element per floor, and finally spreads additional objects across floor ranges. Every
 * loaded floor goes through loadFloor, which combines parseFloor (each attribute falls back to the
 * default floor) with the npcs, traps and itemHeaps children of the same element. Getters read the
 * four maps afterwards, and rollItemHeaps turns item heap definitions into concrete random item
 * lists. The open hooks pickFloorElements and parseNpcEntries are called during construction, so
 * overrides run before any subclass state is initialized.
 */
package com.lantafen.dcore.dungeon

import com.lantafen.dcore.ErrorReporter
import com.lantafen.tool.ByteUtils
import com.lantafen.tool.ObjectChecks
import com.lantafen.tool.RandomUtils
import com.lantafen.tool.XmlReader
import geometry.Rect2
import java.io.InputStream
import org.w3c.dom.Element

/**
 * xmlDom must hold floors, floorSets and additionalObjects elements; xmlProvider turns a reserved
 * room name into an XML stream; embeddedTrapPackageName replaces the #embed# marker in trap class
 * names.
 */
open class FloorLoader(
        private val xmlDom: XmlReader,
        private val xmlProvider: (String)->InputStream,
        private val embeddedNpcPackageName: String,
        private val embeddedTrapPackageName: String
)
{
    /**
     * Only the first floors and floorSets elements are used; any further ones are ignored.
     */
    private val floorsElement = xmlDom.getElements("floors")[0]
    private val floorSetsElement = xmlDom.getElements("floorSets")[0]

    private val defaultFloorElement = XmlReader.getChildElement(floorsElement, "default")
    /**
     * Getters and parseFloor fall back to this floor for any floor number or attribute without its
     * own entry.
     */
    private val defaultFloor = parseFloor(xmlProvider, defaultFloorElement)
    private var defaultNpcs = parseNpcs(defaultFloorElement)

    /**
     * The four maps below are keyed by floor number and filled only during construction.
     */
    private var floorSettingsByFloor = HashMap<Int, DungeonInfo>()
    private var npcsByFloor = HashMap<Int, MutableList<Group2>>()
    private var trapsByFloor = HashMap<Int, MutableList<Block>>()
    private var itemHeapsByFloor = HashMap<Int, MutableList<Room>>()

    init {
        //floor distinction
        val floorElements = XmlReader.getElementsByTag(floorsElement, "floor")
        // Explicit floor ranges are loaded before floor sets and additional objects, so later
        // phases can overwrite them and the additional-object checks see their flags.
        if (ObjectChecks.hasElements(floorElements))
        {
            for (eFloor in floorElements)
            {
                // A missing or non-numeric from or to attribute makes parseInt throw, which fails
                // construction.
                var floorStr = Integer.parseInt(eFloor.getAttribute("from"))
                val toFloor = Integer.parseInt(eFloor.getAttribute("to"))

                // Ranges with from greater than to are skipped. The loop checks equality before
                // incrementing, so from=3,to=5 loads 3, 4 and 5, and a range ending at
                // Int.MAX_VALUE stops without wrapping.
                if (floorStr > toFloor) continue
                while (true)
                {
                    // Overlapping ranges replace settings for the shared floors with the later
                    // element.
                    loadFloor(xmlProvider, floorStr, eFloor)
                    if (floorStr == toFloor) break
                    floorStr++
                }
            }
        }

        //refer floorSet
        val floorSetElements = XmlReader.getElementsByTag(floorsElement, "floorSet")
        if (ObjectChecks.hasElements(floorSetElements))
        {
            for (efs in floorSetElements)
            {
                var floorStr = Integer.parseInt(efs.getAttribute("from"))
                val toFloor = Integer.parseInt(efs.getAttribute("to"))
                val floorSetName = efs.getAttribute("alias")
                val method = efs.getAttribute("method")

                //full floor list
                val refedFloors = XmlReader.getElementsByTag(XmlReader.getChildElement(floorSetsElement, floorSetName), "floor")
                // The subset comes from the pickFloorElements hook; the base version of that hook
                // throws.
                var selectedRefedFloors = pickFloorElements(refedFloors)
                val floorSpan = toFloor - floorStr + 1
                //indexes of the referenced floors, repeated to cover the floor span
                val selectedRefedIndexes = ArrayList<Int>()
                if (selectedRefedFloors.size >= floorSpan)
                {
                    for (i in 0 until selectedRefedFloors.size)
                        selectedRefedIndexes.add(i)
                }
                else
                {
                    val repeatCount = floorSpan/selectedRefedFloors.size + if(floorSpan % selectedRefedFloors.size == 0) 0 else 1
                    for (i in 0 until selectedRefedFloors.size)
                        for (j in 0 until repeatCount)
                            selectedRefedIndexes.add(i)
                }
                
                // Only the shuffle method loads floors; with any other method value the range
                // keeps whatever earlier floor entries or the default floor supply.
                if (method == "shuffle")
                {
                    while (floorStr <= toFloor)
                    {
                        // A candidate is eligible when its minFloor is at most the current floor;
                        // a missing or unparsable minFloor counts as 0. Example: on floor 3 an
                        // element with minFloor=4 is excluded, on floor 4 it is eligible.
                        val validElements = selectedRefedFloors.filter {
                            val minFloor = it.getAttribute("minFloor")
                            val actualMin = if (ObjectChecks.hasText(minFloor)) try {
                                Integer.parseInt(minFloor)
                            }catch (ex:Exception) { 0 } else 0
                            actualMin <= floorStr
                        }

                        // When no candidate is eligible, the pick falls back to all selected
                        // elements, ignoring minFloor, so every floor in the range still gets
                        // loaded.
                        val selectedElement = if (ObjectChecks.hasItems(validElements)){
                            validElements[RandomUtils.randomIntInRange(0, validElements.size-1)]
                        }else{
                            selectedRefedFloors[RandomUtils.randomIntInRange(0, selectedRefedFloors.size-1)]
                        }
                        // Each floor draws independently, so the same element can be loaded on
                        // several floors of the range.
                        loadFloor(xmlProvider, floorStr, selectedElement)
                        if (floorStr == toFloor)
                            break
                        floorStr++
                    }
                }
            }
        }

        //additional objects
        val aoe = xmlDom.getElements("additionalObjects")[0]
        // Additional objects run last so the boss and prohibitAdditional flags are taken from the
        // already loaded floors.
        val eItemHeapss = XmlReader.getChildElements(aoe, "itemHeaps")
        if (ObjectChecks.hasElements(eItemHeapss))
        {
            for (eItemHeaps in eItemHeapss)
            {
                // The heap is parsed once and the same instance is added to every qualifying floor
                // in the range.
                val itemHeap = parseItemHeap(eItemHeaps)
                var floorFrom = Integer.parseInt(eItemHeaps.getAttribute("floorFrom"))
                val floorTo = Integer.parseInt(eItemHeaps.getAttribute("floorTo"))
                if (floorFrom > floorTo) continue
                while (true)
                {
                    // Floors with no entry of their own are judged by the default floor's flags.
                    val floor = getFloor(floorFrom)
                    if(!floor.prohibitAdditional && !floor.bossFloor) {
                        // Appends to any list loadFloor stored for this floor instead of replacing
                        // it.
                        var ih = itemHeapsByFloor[floorFrom]
                        if (ih == null)
                            ih = ArrayList()
                        ih.add(itemHeap)
                        itemHeapsByFloor[floorFrom] = ih
                    }

                    if (floorFrom == floorTo)
                        break
                    floorFrom++
                }
            }
        }

        val eNpcss = XmlReader.getChildElements(aoe, "npcs")
        if (ObjectChecks.hasElements(eNpcss))
        {
            for (eNpcs in eNpcss)
            {
                // Needs the parseNpcEntries hook; the base version throws.
                val npcs = parseNpc(eNpcs)
                //fill in floors
                var floorFrom = Integer.parseInt(eNpcs.getAttribute("floorFrom"))
                val floorTo = Integer.parseInt(eNpcs.getAttribute("floorTo"))
                if (floorFrom > floorTo) continue
                while (true)
                {
                    val floor = getFloor(floorFrom)
                    // Once a floor gets additional NPCs it has its own entry, so getNpcs no longer
                    // returns defaultNpcs for it.
                    if(!floor.prohibitAdditional && !floor.bossFloor) {
                        var np = npcsByFloor[floorFrom]
                        if (np == null)
                            np = ArrayList()
                        np.add(npcs)
                        npcsByFloor[floorFrom] = np
                    }
                    if (floorFrom == floorTo)
                        break
                    floorFrom++
                }
            }
        }

        val eTrapss = XmlReader.getChildElements(aoe, "traps")
        if (ObjectChecks.hasElements(eTrapss))
        {
            for (eTrap in eTrapss)
            {
                // Same range walk as item heaps and NPCs, appending trap groups to each qualifying
                // floor.
                val traps = parseTrap(eTrap)
                //fill in floors
                var floorFrom = Integer.parseInt(eTrap.getAttribute("floorFrom"))
                val floorTo = Integer.parseInt(eTrap.getAttribute("floorTo"))
                if (floorFrom > floorTo) continue
                while (true)
                {
                    val floor = getFloor(floorFrom)
                    if(!floor.prohibitAdditional && !floor.bossFloor) {
                        var tp = trapsByFloor[floorFrom]
                        if (tp == null)
                            tp = ArrayList()
                        tp.add(traps)
                        trapsByFloor[floorFrom] = tp
                    }
                    if (floorFrom == floorTo)
                        break
                    floorFrom++
                }
            }
        }
    }
    
    /**
     * The base version throws NullPointerException every time; the constructor calls it once per
     * floorSet entry, so an instance built with floorSet entries needs an override that returns
     * the elements to draw from.
     */
    open fun pickFloorElements(elements:Array<Element>):Array<Element>{
        throw NullPointerException()
    }

    /**
     * Rolls how many heaps to create between x and y, then for each heap an item count between
     * width and height, picking tags at random with repetition. Heaps whose count is zero or less
     * are left out, so the result can hold fewer heaps than rolled.
     */
    private fun rollItemHeap(dfnci: Room): List<List<Tag>> {
        var result = ArrayList<List<Tag>>()
        val howMany = RandomUtils.randomIntInRange(dfnci.x, dfnci.y)
        if (howMany > 0)
        {
            for (i in 0..howMany - 1)
            {
                // A failure inside one heap, such as indexing an empty tag list, is reported and
                // drops only that heap.
                try
                {
                    val count = RandomUtils.randomIntInRange(dfnci.width, dfnci.height)
                    if (count > 0)
                    {
                        var list = ArrayList<Tag>()
                        for (j in 0..count - 1)
                        {
                            // Tags are drawn with replacement, so one heap can repeat a tag.
                            val idx = RandomUtils.randomIntInRange(0, dfnci.tags.size - 1)
                            val angici = dfnci.tags[idx]
                            list.add(angici)
                        }
                        result.add(list)
                    }
                }
                catch (ex: Exception)
                {
                    ErrorReporter.exceptionHandler(ex)
                }

            }
        }
        return result
    }

    /**
     * Unconfigured floors all share the single default DungeonInfo instance.
     */
    public fun getFloor(floor: Int): DungeonInfo {
        return floorSettingsByFloor[floor] ?: defaultFloor
    }

    /**
     * Builds settings from one floor element; each attribute that is absent or blank falls back to
     * the matching field of defaultFloor, while a present but malformed number makes the parse
     * throw.
     */
    protected fun parseFloor(xmlProvider: (String)->InputStream, eFloor: Element): DungeonInfo {
        val dfs = DungeonInfo()

        val type = eFloor.getAttribute("type")
        dfs.type = if (ObjectChecks.hasText(type)) type else defaultFloor.type

        val width = eFloor.getAttribute("width")
        dfs.width =  if(ObjectChecks.hasText(width)) Integer.parseInt(width) else defaultFloor.width

        val height = eFloor.getAttribute("height")
        dfs.height = if(ObjectChecks.hasText(height)) Integer.parseInt(height) else defaultFloor.height

        val roomMinCount = eFloor.getAttribute("roomMinCount")
        dfs.roomMinCount = if (ObjectChecks.hasText(roomMinCount)) Integer.parseInt(roomMinCount) else defaultFloor.roomMinCount

        val roomMaxCount = eFloor.getAttribute("roomMaxCount")
        dfs.roomMaxCount = if (ObjectChecks.hasText(roomMaxCount)) Integer.parseInt(roomMaxCount) else defaultFloor.roomMaxCount

        val roomMinSize = eFloor.getAttribute("roomMinSize")
        dfs.roomMinSize = if (ObjectChecks.hasText(roomMinSize)) Integer.parseInt(roomMinSize) else defaultFloor.roomMinSize

        val roomMaxSize = eFloor.getAttribute("roomMaxSize")
        dfs.roomMaxSize = if(ObjectChecks.hasText(roomMaxSize)) Integer.parseInt(roomMaxSize) else defaultFloor.roomMaxSize

        val dark = eFloor.getAttribute("dark")
        dfs.dark = if(ObjectChecks.hasText(dark)) dark else defaultFloor.dark

        val resetNpcWithEnter = eFloor.getAttribute("resetNpcWithEnter")
        dfs.resetNpcWithEnter = if (ObjectChecks.hasText(resetNpcWithEnter)) resetNpcWithEnter else defaultFloor.resetNpcWithEnter

        val regenNpcOnMove = eFloor.getAttribute("regenNpcOnMove")
        // Parsed as a float, unlike the other numeric attributes.
        dfs.regenNpcOnMove = if (ObjectChecks.hasText(regenNpcOnMove)) java.lang.Float.parseFloat(regenNpcOnMove) else defaultFloor.regenNpcOnMove

        val groundColor = eFloor.getAttribute("groundColor");
        // The color is given as hex digits without a prefix and then rebuilt with alpha forced to
        // 255. Example: 336699 keeps red 0x33, green 0x66 and blue 0x99 with full alpha, and any
        // alpha in the source value is discarded.
        dfs.groundColor = if (ObjectChecks.hasText(groundColor)) Integer.parseInt(groundColor, 16) else defaultFloor.groundColor
        dfs.groundColor = ByteUtils.packArgb(255, ByteUtils.getRed(dfs.groundColor),  ByteUtils.getGreen(dfs.groundColor), ByteUtils.getBlue(dfs.groundColor))

        val wallColor = eFloor.getAttribute("wallColor");
        dfs.wallColor = if (ObjectChecks.hasText(wallColor)) Integer.parseInt(wallColor, 16) else defaultFloor.wallColor
        dfs.wallColor = ByteUtils.packArgb(255, ByteUtils.getRed(dfs.wallColor),  ByteUtils.getGreen(dfs.wallColor), ByteUtils.getBlue(dfs.wallColor))

        val bossFloor = eFloor.getAttribute("bossFloor")
        // parseBoolean yields true only for the text true, ignoring case; any other non-blank text
        // gives false rather than the default.
        dfs.bossFloor = if(ObjectChecks.hasText(bossFloor)) java.lang.Boolean.parseBoolean(bossFloor) else defaultFloor.bossFloor

        val prohibitAdditional = eFloor.getAttribute("prohibitAdditional")
        dfs.prohibitAdditional = if(ObjectChecks.hasText(prohibitAdditional)) java.lang.Boolean.parseBoolean(prohibitAdditional) else defaultFloor.prohibitAdditional

        val overlapable = eFloor.getAttribute("overlapable")
        dfs.overlapable = if(ObjectChecks.hasText(overlapable)) java.lang.Boolean.parseBoolean(overlapable) else defaultFloor.overlapable

        // The flag and event attributes are copied as they are, with no fallback to the default
        // floor.
        dfs.flagForNextFloor = eFloor.getAttribute("flagForNextFloor")
        dfs.flagForPrevFloor = eFloor.getAttribute("flagForPrevFloor")

        dfs.eventDirectingForEnterFloor = eFloor.getAttribute("eventDirectingForEnterFloor")
        dfs.eventDirectingForNextFloor = eFloor.getAttribute("eventDirectingForNextFloor")
        dfs.eventDirectingForPrevFloor = eFloor.getAttribute("eventDirectingForPrevFloor")

        //reserved rooms
        val reservedRooms = XmlReader.getElementsByTag(eFloor, "reservedRooms")
        if (ObjectChecks.hasElements(reservedRooms)) {
            for (reservedRoom in reservedRooms) {
                val rooms = XmlReader.getElementsByTag(reservedRoom, "room")
                if (ObjectChecks.hasElements(rooms)) {
                    for (room in rooms) {
                        val id = room.getAttribute("name")
                        // Each reserved room is loaded from its own XML through xmlProvider; any
                        // failure is reported and skips only that room.
                        try {
                            val inputStream = xmlProvider(id)
                            val xmlReader = XmlReader(inputStream)
                            val eMap = xmlReader.getElement("map")

                            val map = Level()
                            map.width = Integer.parseInt(eMap.getAttribute("width"))
                            map.height = Integer.parseInt(eMap.getAttribute("height"))

                            val innerRect = eMap.getAttribute("innerRect")
                            // innerRect must hold at least four comma-separated integers; trailing
                            // empty pieces are dropped, so a trailing comma is accepted.
                            val parts = innerRect.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val x=Integer.parseInt(parts[0])
                            val y=Integer.parseInt(parts[1])
                            val r=Integer.parseInt(parts[2])
                            val b=Integer.parseInt(parts[3])
                            map.spawn = Rect2(x, y, r, b)

                            // The title is the map element's text with line breaks removed and
                            // surrounding whitespace and control characters trimmed.
                            map.title = XmlReader.getText(eMap).replace("\n","").replace("\r","").trim { it <= ' ' }

                            val eNpcs = xmlReader.getElement("npcs")
                            if (eNpcs != null) {
                                    // NPC entries go to items, trap entries to labels, items to
                                    // tags and objects to markers.
                                    map.items = parseNpcEntries(eNpcs)
                            }

                            val eTraps = xmlReader.getElement("traps")
                            if (eTraps != null) {
                                map.labels = parseTrapEntries(eTraps)
                            }
                            //items
                            val eItems = xmlReader.getElement("items")
                            if (eItems != null) {
                                map.tags = parseItems(eItems)
                            }
                            //objects
                            val eRes = xmlReader.getElement("objs")
                            if (eRes != null) {
                                map.markers = parseObjects(eRes)
                            }
                            dfs.addReservedRoom(map)
                        }catch(ex:Exception){
                            ErrorReporter.exceptionHandler(ex)
                        }
                    }
                }
            }
        }

        return dfs
    }

    /**
     * Concatenates the heaps rolled from every definition into one flat list; each inner list is
     * one heap.
     */
    public fun rollItemHeaps(dfncis: List<Room>): List<List<Tag>> {
        var result = ArrayList<List<Tag>>()
        for (dfnci in dfncis) {
            val itemHeap = rollItemHeap(dfnci)
            result.addAll(itemHeap)
        }
        return result
    }

    /**
     * Returns null only when getChildElements returns null, which tells loadFloor to leave the
     * floor's existing item heap entry alone.
     */
    protected fun parseItemHeaps(eFloor: Element): List<Room>? {
        val eItemHeapss = XmlReader.getChildElements(eFloor, "itemHeaps")
        if (eItemHeapss != null) {
            val result = ArrayList<Room>()
            for (eItemHeaps in eItemHeapss) {
                val angici = parseItemHeap(eItemHeaps)
                result.add(angici)
            }
            return result
        }
        return null
    }

    /**
     * Settings are always replaced; the npcs, traps and itemHeaps lists replace the stored ones
     * only when their parser returns non-null, and they are copied into new lists that later
     * additions append to.
     */
    protected fun loadFloor(xmlProvider: (String)->InputStream, floor: Int, ef: Element) {
        val settings = parseFloor(xmlProvider, ef)
        val npcs = parseNpcs(ef)
        val traps = parseTraps(ef)
        val itemHeaps = parseItemHeaps(ef)
        floorSettingsByFloor[floor] = settings
        if (npcs!=null)
            npcsByFloor[floor] = ArrayList(npcs)
        if (traps!=null)
            trapsByFloor[floor] = ArrayList(traps)
        if (itemHeaps !=null)
            itemHeapsByFloor[floor] = ArrayList(itemHeaps)
    }

    /**
     * No default fallback here: a floor without item heaps yields null.
     */
    public fun getItemHeaps(floor: Int): List<Room>? {
        return itemHeapsByFloor[floor]
    }

    protected fun parseNpcs(eFloor: Element): MutableList<Group2>? {
        val eNpcss = XmlReader.getChildElements(eFloor, "npcs")
        if (eNpcss != null) {
            val result = ArrayList<Group2>()
            for (eNpcs in eNpcss) {
                val gn = parseNpc(eNpcs)
                result.add(gn)
            }
            return result
        }
        return null
    }

    /**
     * Unlike traps and item heaps, NPCs fall back to the default floor's groups when the floor has
     * no entry of its own.
     */
    public fun getNpcs(floor: Int): List<Group2>? {
        return npcsByFloor[floor] ?: defaultNpcs
    }

    protected fun parseTraps(eFloor: Element): MutableList<Block>? {
        val eNpcss = XmlReader.getChildElements(eFloor, "traps")
        if (eNpcss != null) {
            val result = ArrayList<Block>()
            for (eNpcs in eNpcss) {
                val gn = parseTrap(eNpcs)
                result.add(gn)
            }
            return result
        }
        return null
    }

    /**
     * Returns the stored list itself, so changes by callers alter this loader's state.
     */
    public fun getTraps(floor: Int): MutableList<Block>? {
        return trapsByFloor[floor]
    }

    /**
     * Each item becomes a Tag whose text is its name attribute; a failure on one item is reported
     * and skips only that item.
     */
    protected fun parseItems(eItems: Element): List<Tag> {
        val result = ArrayList<Tag>()
        val items = XmlReader.getChildElements(eItems, "item")
        if (ObjectChecks.hasElements(items)) {
            for (item in items) {
                try {
                    val icici = Tag()
                    icici.text = item.getAttribute("name");
                    result.add(icici)
                }catch(ex:Exception){
                    ErrorReporter.exceptionHandler(ex)
                }
            }
        }
        return result
    }

    /**
     * The mapping is minCount to x, maxCount to y, minItemCount to width and maxItemCount to
     * height, the fields rollItemHeap reads as its two ranges.
     */
    protected fun parseItemHeap(eItemHeaps: Element): Room {
        val itemHeaps = Room()
        itemHeaps.x = Integer.parseInt(eItemHeaps.getAttribute("minCount"))
        itemHeaps.y = Integer.parseInt(eItemHeaps.getAttribute("maxCount"))
        itemHeaps.width = Integer.parseInt(eItemHeaps.getAttribute("minItemCount"))
        itemHeaps.height = Integer.parseInt(eItemHeaps.getAttribute("maxItemCount"))
        itemHeaps.tags = parseItems(eItemHeaps)
        return itemHeaps
    }

    /**
     * The base version throws NullPointerException every time, and parseNpc calls it for every
     * npcs element, including the default floor's.
     */
    protected open fun parseNpcEntries(element: Element): List<Item2?> {
        throw NullPointerException()
    }

    /**
     * minCount and maxCount must be integers or parsing throws.
     */
    protected fun parseNpc(eNpcs: Element): Group2 {
        val gn = Group2()
        gn.minCount = Integer.parseInt(eNpcs.getAttribute("minCount"))
        gn.maxCount = Integer.parseInt(eNpcs.getAttribute("maxCount"))
        gn.items = parseNpcEntries(eNpcs)

        return gn
    }

    /**
     * Each obj child becomes a Marker named by its name attribute; one failing entry is reported
     * and skipped.
     */
    protected fun parseObjects(eRes: Element): List<Marker> {
        val result = ArrayList<Marker>()
        val objs = XmlReader.getChildElements(eRes, "obj")
        if (ObjectChecks.hasElements(objs)) {
            for (obj in objs) {
                try {
                    val odci = Marker()
                    odci.text = obj.getAttribute("name")
                    result.add(odci)
                }catch(ex:Exception){
                    ErrorReporter.exceptionHandler(ex)
                }
            }
        }
        return result
    }

    protected fun parseTrapEntries(eTraps: Element): MutableList<Label2> {
        val result = ArrayList<Label2>()
        val traps = XmlReader.getChildElements(eTraps, "trap")
        if (ObjectChecks.hasElements(traps)) {
            for (trap in traps) {
                try {
                    val label = Label2()
                    // The #embed# marker is replaced by embeddedTrapPackageName wherever it
                    // appears in the class name.
                    label.text = trap.getAttribute("classname").replace("#embed#".toRegex(), embeddedTrapPackageName)
                    result.add(label)
                }catch(ex:Exception){
                    ErrorReporter.exceptionHandler(ex)
                }
            }
        }
        return result
    }

    /**
     * minCount is stored in row and maxCount in column, alongside the trap labels parsed from the
     * same element.
     */
    protected fun parseTrap(eTraps: Element): Block {
        val trap = Block()
        trap.row = Integer.parseInt(eTraps.getAttribute("minCount"))
        trap.column = Integer.parseInt(eTraps.getAttribute("maxCount"))
        trap.labels = parseTrapEntries(eTraps)

        return trap
    }
}
