/*
 * Stores and reads game saves, each kept in a slot directory as an AES-encrypted JSON savedata
 * file beside a plain JSON metadata file, both suffixed with the data version. The legacy slot is
 * the program root itself, and the other slots are subdirectories of its games folder. Callers
 * pick the active slot by setting saveDirectory before saving, loading, clearing or checking,
 * while listSaveStates and lookupTotalMosterBreak scan every slot independently of it. The key and
 * IV come from the device id, so a save decrypts only with the same id. One instance is shared
 * through instance.
 */
package com.briroria.tears

import android.content.Context
import com.lantafen.android.tool.DebugLog
import com.lantafen.serialization.SaveData
import com.lantafen.tool.CloseUtils
import com.lantafen.tool.IoUtils
import com.lantafen.tool.MimeTypes
import com.lantafen.tool.ObjectChecks
import com.badlogic.gdx.utils.Json
import com.briroria.tears.androidplatform.AppEnvironment
import com.briroria.tears.core.Config
import com.briroria.tears.core.CurrentState
import com.briroria.tears.engine.event.Events
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.security.MessageDigest
import java.util.Date
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class SaveManager private constructor() {
    /**
     * Active save slot; getSaveFile and getMetaFile dereference it with !!, so clearGame,
     * saveGame, isSaveDataExists and loadGame throw while it is null.
     */
    var saveDirectory: File? = null

    /**
     * MD5 yields 16 bytes, exactly the AES block size that CBC needs for its IV; the IV is the
     * same for every save on one device.
     */
    private fun getEncIV(deviceId: String): ByteArray {
        val digest = MessageDigest.getInstance("MD5")
        val key = deviceId + "t"
        return digest.digest(key.toByteArray())
    }

    /**
     * SHA-256 yields 32 bytes, so the cipher runs as AES-256; encryption and decryption must
     * derive it from the same device id.
     */
    private fun getEncKey(deviceId: String): ByteArray {
        val digest = MessageDigest.getInstance("SHA-256")
        val key = deviceId + "t"
        return digest.digest(key.toByteArray())
    }

    /**
     * Throws when the save cannot be read because readSaveData then returns null;
     * lookupTotalMosterBreak catches this per slot.
     */
    private fun getEventsFromSaveData(context: Context, file: File): Events {
        val saveData = readSaveData(context, file)!!
        return saveData.get("events") as Events
    }

    /**
     * The file name suffix comes from Config.panelWidth, so a different value makes existing save
     * and metadata files invisible to every lookup here.
     */
    private fun getDataVersion(context: Context): Int =
        Config.panelWidth

    /**
     * With a directory, reads the save in that slot; with null, reads the active slot, which
     * throws outside the try when saveDirectory is null. Returns null when the file is absent or
     * when decryption or JSON parsing fails, with the error logged.
     */
    private fun readSaveData(context: Context, file: File?): SaveData? {
        var result: SaveData? = null
        val deviceId = AppEnvironment.getSystemId(context)
        val file2 = file?.let { getSaveFileIn(context, it) } ?: getSaveFile(context)
        if (!file2.exists()) return result
        var input: CipherInputStream? = null
        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val encKey = SecretKeySpec(getEncKey(deviceId), "AES")
            cipher.init(
                Cipher.DECRYPT_MODE,
                encKey,
                IvParameterSpec(getEncIV(deviceId))
            )
            input = CipherInputStream(FileInputStream(file2), cipher)
            result = Json().fromJson(SaveData::class.java, input)
        } catch (e: Exception) {
            DebugLog.exception(e)
        } finally {
            CloseUtils.closeObject(input)
        }
        return result
    }

    private fun getProgramRootDirectory(context: Context): File {
        return AppEnvironment.getProgramRoot(context)
    }

    private fun getSaveFileIn(context: Context, saveDirectory: File): File {
        return File(saveDirectory, getSaveFileName(context))
    }

    private fun getMetaFile(context: Context): File {
        return File(saveDirectory!!.absolutePath + File.separator + getMetaFileName(context))
    }

    private fun getMetaFileName(context: Context): String {
        return "metadata." + getDataVersion(context)
    }

    private fun getSaveFile(context: Context): File {
        return File(saveDirectory!!.absolutePath + File.separator + getSaveFileName(context))
    }

    internal fun getSaveFileName(context: Context): String {
        return "savedata." + getDataVersion(context)
    }

    /**
     * A missing save file reports lastModified 0, giving the epoch as the date.
     */
    fun getLastPlayed(context: Context, gameDir: File): Date {
        val file =
            File(gameDir.toString() + File.separator + getSaveFileName(context))
        return Date(file.lastModified())
    }

    fun clearGame(context: Context) {
        val saveData = getSaveFile(context)
        if (saveData.exists()) saveData.delete()
    }

    /**
     * cs is only updated when the active slot's save was read and decoded; otherwise false is
     * returned and cs is untouched.
     */
    fun loadGame(context: Context, cs: CurrentState): Boolean {
        val saveData = readSaveData(context, null)
        if (saveData != null) {
            cs.loadState(saveData)
            return true
        } else {
            return false
        }
    }

    /**
     * Creates the games folder on demand, so listing slots works on a first run.
     */
    fun getGamesDirectory(context: Context): File {
        val savePath =
            AppEnvironment.getProgramRoot(context).absolutePath + File.separator + "games"
        val result = File(savePath)
        if (!result.exists() || !result.isDirectory) {
            result.mkdirs()
        }
        return result
    }

    /**
     * Sums breakCount per monsterId across every saved slot and then adds cs when given. Example:
     * one slot holds monster A with 2 breaks and cs holds A with 3, giving A mapped to 5. A slot
     * that fails to load is logged and skipped.
     */
    fun lookupTotalMosterBreak(context: Context, cs: CurrentState?): Map<String, Int> {
        val result = HashMap<String, Int>()
        val states = listSaveStates(context)
        if (ObjectChecks.isNotEmpty(states)) {
            for (state in states) {
                try {
                    val events = getEventsFromSaveData(context, state.saveDirectory)
                    val enemyBreak = events.enemyBreakValues
                    if (ObjectChecks.isNotEmpty(enemyBreak)) {
                        for (eb in enemyBreak) {
                            val v = result[eb.monsterId]
                            if (v == null) {
                                result[eb.monsterId] = eb.breakCount
                            } else {
                                result[eb.monsterId] = v + eb.breakCount
                            }
                        }
                    }
                } catch (e: Exception) {
                    DebugLog.exception(e)
                }
            }
        }
        if (cs != null) {
            val events = cs.events
            val enemyBreak = events.enemyBreakValues
            if (ObjectChecks.isNotEmpty(enemyBreak)) {
                for (eb in enemyBreak) {
                    val v = result[eb.monsterId]
                    if (v == null) {
                        result[eb.monsterId] = eb.breakCount
                    } else {
                        result[eb.monsterId] = v + eb.breakCount
                    }
                }
            }
        }
        return result
    }

    /**
     * Compares absolute, not canonical, paths, so the program root reached through another path is
     * not recognised as legacy.
     */
    fun isLegacySaveDirectory(context: Context, saveDirectory: File): Boolean {
        return getProgramRootDirectory(context).absolutePath == saveDirectory.absolutePath
    }

    /**
     * Collects the legacy root and every games subdirectory, keeps those holding a save file,
     * sorts them newest first and pairs each with its metadata. Unreadable metadata yields a
     * placeholder marked invalid rather than dropping the slot.
     */
    fun listSaveStates(context: Context): MutableList<GamePlayMetadata> {
        val saveRoots: MutableList<File> = ArrayList()
        saveRoots.add(getProgramRootDirectory(context)) // 以前的版本
        for (saveRoot in getGamesDirectory(context).listFiles(DirectoryFilter.DIRECTORY_FILTER)) {
            saveRoots.add(saveRoot)
        }
        // Walks indices backwards so removeAt does not shift entries still to be checked.
        for (i in saveRoots.indices.reversed()) {
            val saveRoot = saveRoots[i]
            val file = File(saveRoot.absolutePath + File.separator + getSaveFileName(context))
            if (!file.exists()) {
                saveRoots.removeAt(i)
            }
        }
        saveRoots.sortWith(SaveDirComparator(this, context))
        val result: MutableList<GamePlayMetadata> = ArrayList()
        val size = saveRoots.size
        for (i in 0 until size) {
            val saveRoot = saveRoots[i]
            val metaFile = File(saveRoot.absolutePath + File.separator + getMetaFileName(context))
            var reader: InputStreamReader? = null
            var metadata: GamePlayMetadata? = null
            try {
                reader = InputStreamReader(FileInputStream(metaFile), "UTF-8")
                metadata = Json().fromJson(GamePlayMetadata::class.java, reader)
                metadata!!.isValidMetadata = true
            } catch (e: Exception) {
                DebugLog.exception(e)
            } finally {
                CloseUtils.closeObject(reader)
            }
            // Reached when the metadata file is missing or its JSON failed to parse.
            metadata ?: run {
                metadata = GamePlayMetadata()
                metadata!!.isValidMetadata = false
            }
            // saveDirectory is set on valid and placeholder entries alike, so callers can always
            // load or remove the slot.
            metadata!!.saveDirectory = saveRoot
            result.add(metadata!!)
        }
        return result
    }

    /**
     * Writes the active slot's save then its metadata, each overwriting the old file; the two
     * steps fail independently, so a save may be written while its metadata is not.
     */
    fun saveGame(context: Context, cs: CurrentState) {
        val deviceId = AppEnvironment.getSystemId(context)
        run {
            val saveData = cs.saveState()
            var writer: OutputStreamWriter? = null
            try {
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                val encKey = SecretKeySpec(getEncKey(deviceId), "AES")
                cipher.init(
                    Cipher.ENCRYPT_MODE,
                    encKey,
                    IvParameterSpec(getEncIV(deviceId))
                )
                val output = CipherOutputStream(
                    FileOutputStream(
                        File(getSaveFile(context).absolutePath),
                        false
                    ), cipher
                )
                writer = OutputStreamWriter(
                    output,
                    "UTF-8"
                )
                Json().toJson(saveData, writer)
            } catch (e: Exception) {
                DebugLog.exception(e)
            } finally {
                // Closing the writer closes the cipher stream too, which writes the final padded
                // block; skipping it would leave a save that cannot be decrypted.
                CloseUtils.closeObject(writer)
            }
        }
        // Metadata is written unencrypted so listSaveStates can read it without the device key.
        var stream: FileOutputStream? = null
        try {
            val gamePlayMetadata = GamePlayMetadata()
            gamePlayMetadata.playerDisposition = cs.player.equipmentDefenceMultiplier()
            gamePlayMetadata.playerSpecies = cs.player.species
            stream = FileOutputStream(File(getMetaFile(context).absolutePath), false)
            IoUtils.writeStringToStream(Json().toJson(gamePlayMetadata), "UTF-8", stream)
        } catch (e: Exception) {
            DebugLog.exception(e)
        } finally {
            CloseUtils.closeObject(stream)
        }
    }

    /**
     * The legacy slot is the program root, which also holds the games folder, so only its
     * top-level files are deleted there; other slots are passed whole to
     * MimeTypes.deleteRecursively.
     */
    fun removeSaveState(context: Context, saveDirectory: File) {
        if (isLegacySaveDirectory(context, saveDirectory)) {
            for (file in saveDirectory.listFiles(FileOnlyFilter.FILE_ONLY_FILTER)) {
                file.delete()
            }
        } else {
            MimeTypes.deleteRecursively(saveDirectory)
        }
    }

    fun isSaveDataExists(context: Context): Boolean {
        val file = getSaveFile(context)
        return file.exists()
    }

    companion object {
        private var cachedInstance: SaveManager? = null

        /**
         * Created on first access; the second null check inside the lock stops two threads that
         * both saw null from each creating an instance.
         */
        @JvmStatic
        val instance: SaveManager
            get() {
                if (cachedInstance == null) {
                    synchronized(SaveManager::class.java) {
                        if (cachedInstance == null) {
                            cachedInstance = SaveManager()
                        }
                    }
                }
                return cachedInstance!!
            }
    }
}
