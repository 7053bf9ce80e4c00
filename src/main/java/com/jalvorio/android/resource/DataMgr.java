/*
 * Holds ninety-nine int fields of game state in one object and stores them, with a version number,
 * as a file of 100 ints on external storage. prepareData loads the file into the shared data
 * buffer and copies each slot from 1 to 99 into its field. It then clamps the upgrade levels to
 * their lookup tables, adjusts saves from older versions, and writes the result straight back
 * through save(). save() copies the fields into the same buffer in the same slot order and writes
 * the whole buffer. The ratio getters turn a stored level into a table value, and setters change
 * memory only, so nothing reaches the file until save() runs.
 */
package com.jalvorio.android.resource;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Fields have no access modifier, so code in this package can read or write them directly and
 * bypass the setters; such writes still reach the file on the next save().
 */
public class DataMgr {
    /**
     * Shared handle to the most recently constructed instance; it stays null until the constructor
     * has run once.
     */
    private static DataMgr me = null;

    /**
     * Returns whichever instance was built last. Before any construction this returns null, and
     * building a second DataMgr silently replaces the one earlier callers saw.
     */
    public static DataMgr getInstance() {
        return me;
    }


    /**
     * Registers itself as the shared instance. No file is read here: fields keep their declared
     * defaults until prepareData() runs.
     */
    public DataMgr() {
        me = this;
    }


    /**
     * Written into slot 0 of every save. prepareData compares the loaded slot 0 against fixed
     * older values, so raising this number only matters if prepareData gains a matching migration
     * branch.
     */
    int version = 109;
    /**
     * Used as an index into difficultyRatio, so it must stay within 0..9. prepareData clamps it to
     * that range on load, but setDifficulty does not.
     */
    int difficulty = 0;
    /**
     * Unlike the level fields, this value is loaded without any clamping.
     */
    int difficultyCleared = 0;
    int upgradePoint = 0;
    int hammer0Level = 0;
    int hammer1Level = 0;
    int hammer2Level = 0;
    int hammer3Level = 0;
    int gunLevel = 0;
    int rocketLevel = 0;
    int wingLevel = 0;
    int shopLevel = 0;
    int cureHammerLevel = 0;
    int hughHammerLevel = 0;
    int areaDamage1Level = 0;
    int areaDamage2Level = 0;
    int areaDamage3Level = 0;
    int fireLevel = 0;
    int lightningLevel = 0;
    int iceLevel = 0;
    int boxLevel = 0;
    /**
     * Starts at 1, unlike every other state field, so a fresh save stores 1 in slot 18. A file too
     * short to reach slot 18 loads it as 0, as the read-loop comment explains.
     */
    int hasSound = 1;
    int normalMonsterKill = 0;
    int fatMonsterKill = 0;
    int soldierMonsterKill = 0;
    int shadowMonsterKill = 0;
    int ghostMonsterKill = 0;
    int bossKill = 0;
    int androidKill = 0;
    /**
     * Stored in slot 28. prepareData subtracts 360000 from this value when the file's version slot
     * is 100.
     */
    int playSecond = 0;
    int isTotalCoin1000 = 0;
    int isAccuracy80 = 0;
    int isAccuracy85 = 0;
    int isAccuracy90 = 0;
    int isAccuracy95 = 0;
    int isAccuracy100 = 0;
    int noMissedMonster5 = 0;
    int noMissedMonster10 = 0;
    int noMissedMonster15 = 0;
    int noMissedMonster20 = 0;
    int noMissedMonster = 0;
    int isPerfect5 = 0;
    int isPerfect10 = 0;
    int isPerfect15 = 0;
    int isPerfect20 = 0;
    int isPerfect = 0;
    int isHammerOnly = 0;
    int isHammer0Only = 0;
    int isNoShop = 0;
    int isSpend1000 = 0;
    int totalKill = 0;
    int totalFinishedLevel = 0;
    int totalClear = 0;
    int isLastBlood = 0;
    int difficulty1Clear = 0;
    int difficulty2Clear = 0;
    int difficulty3Clear = 0;
    int difficulty4Clear = 0;
    int difficulty5Clear = 0;
    int difficulty6Clear = 0;
    int difficulty7Clear = 0;
    int difficulty8Clear = 0;
    int difficulty9Clear = 0;
    int difficulty10Clear = 0;
    int difficulty1Score = 0;
    int difficulty2Score = 0;
    int difficulty3Score = 0;
    int difficulty4Score = 0;
    int difficulty5Score = 0;
    int difficulty6Score = 0;
    int difficulty7Score = 0;
    int difficulty8Score = 0;
    int difficulty9Score = 0;
    int difficulty10Score = 0;
    int submitDifficulty1Score = 0;
    int submitDifficulty2Score = 0;
    int submitDifficulty3Score = 0;
    int submitDifficulty4Score = 0;
    int submitDifficulty5Score = 0;
    int submitDifficulty6Score = 0;
    int submitDifficulty7Score = 0;
    int submitDifficulty8Score = 0;
    int submitDifficulty9Score = 0;
    int submitDifficulty10Score = 0;

    /**
     * These counters have no initializer and so start at Java's default of 0. They occupy slots 73
     * to 88 in the save order.
     */
    int hammer0UsedCount;
    int hammer1UsedCount;
    int hammer2UsedCount;
    int hammer3UsedCount;
    int skill1UsedCount;
    int skill2UsedCount;
    int skill3UsedCount;
    int gunUsedCount;
    int rocketUsedCount;
    int hughHammerUsedCount;
    int cureHammerUsedCount;
    int shitUsedCount;
    int wingUsedCount;
    int fireUsedCount;
    int lightningUsedCount;
    int iceUsedCount;


    /**
     * Has ten entries, so the valid difficulty index is 0..9. For example, difficulty 3 gives 10
     * and difficulty 9 gives 50. This array is public and mutable, so a caller can change the
     * table at runtime.
     */
    public int[] difficultyRatio = {2, 4, 7, 10, 14, 19, 25, 32, 40, 50};
    /**
     * Each of these eleven-entry tables maps a level from 0 to 10 to a value. For example,
     * hammer0Level 4 gives 22 and level 10 gives 50. The getters index the table directly, so the
     * level must stay inside that range.
     */
    int[] hammer0Ratio = {10, 13, 16, 19, 22, 26, 30, 35, 40, 45, 50};
    int[] hammer1Ratio = {10, 13, 16, 19, 22, 26, 30, 35, 40, 45, 50};
    int[] hammer2Ratio = {10, 13, 16, 19, 22, 26, 30, 35, 40, 45, 50};
    int[] hammer3Ratio = {10, 13, 16, 19, 22, 26, 30, 35, 40, 45, 50};
    int[] gunRatio = {10, 13, 16, 19, 22, 26, 30, 35, 40, 45, 50};
    int[] rocketRatio = {10, 13, 16, 19, 22, 26, 30, 35, 40, 45, 50};
    /**
     * Rises more slowly than the hammer tables: level 0 gives 10 and level 10 gives 40.
     */
    int[] wingRatio = {10, 11, 13, 15, 18, 21, 24, 28, 32, 36, 40};
    /**
     * The only table that falls as the level rises: level 0 gives 100, level 5 gives 75 and level
     * 10 gives 50.
     */
    int[] shopRatio = {100, 95, 90, 85, 80, 75, 70, 65, 60, 55, 50};
    int[] cureHammerRatio = {4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 16};
    int[] hughHammerRatio = {10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};
    int[] areaDamage1Ratio = {40, 45, 50, 55, 60, 65, 70, 75, 80, 90, 100};
    int[] areaDamage2Ratio = {40, 45, 50, 55, 60, 65, 70, 75, 80, 90, 100};
    int[] areaDamage3Ratio = {40, 45, 50, 55, 60, 65, 70, 75, 80, 90, 100};
    int[] fireRatio = {50, 55, 60, 65, 70, 75, 80, 90, 100, 110, 120};
    int[] lightningRatio = {40, 45, 50, 55, 60, 65, 70, 75, 80, 90, 100};
    int[] iceRatio = {40, 45, 50, 55, 60, 65, 70, 75, 80, 90, 100};
    /**
     * Has only five entries, so boxLevel is valid from 0 to 4, and prepareData clamps it to 4
     * rather than 10.
     */
    int[] boxRatio = {10, 20, 30, 40, 50};
    /**
     * Scratch buffer shared by load and save. Slot 0 holds the version and slots 1 to 99 each map
     * to one field, so every slot is taken. Adding a field means enlarging this array and
     * extending both the load and the save sequences, or save() will throw
     * ArrayIndexOutOfBoundsException. The file save() writes is always data.length times 4 bytes,
     * which is 400 bytes.
     */
    int[] data = new int[100];

    /**
     * Loads saved state into the fields, or creates the file from the current field values if it
     * does not exist yet. Load errors are only printed. If one is thrown while reading, the fields
     * assigned so far keep their values and no save is written.
     */
    public void prepareData() {
        // Must name the same path as save(), or loading and saving would use different files.
        File saveFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/game/popies/"
                + "save.dat");
        // With no file, save() writes the current in-memory values, normally the declared
        // defaults. The method then returns without reading anything back.
        if (saveFile.exists() == false) {
            save();
            return;
        }
        // Closing this stream at the end of the block releases the file. The buffered and data
        // wrappers around it are not closed on their own.
        try (InputStream in = new FileInputStream(saveFile)) {
            BufferedInputStream buffer = new BufferedInputStream(in);
            DataInputStream data_in = new DataInputStream(buffer);
            int i = 0;
            // Reads at most 100 ints and stops early when the file runs out. Slots a shorter file
            // does not reach keep whatever data already held, which is zero unless save() has run
            // in this instance. The assignments below then read those slots as they stand, so
            // fields missing from the file become 0, not their declared defaults. A trailing
            // partial int, as a cut-short save leaves, is not read.
            while (i < data.length && data_in.available() >= 4) {
                data[i] = data_in.readInt();
                i++;
            }
            // Starts at 1 because slot 0 is the version, which is checked after the fields are
            // assigned.
            i = 1;
            // The order of these assignments must match the order in save() slot for slot. Moving
            // one line in either method shifts every later field onto the wrong value.
            difficulty = data[i++];
            difficultyCleared = data[i++];
            upgradePoint = data[i++];
            hammer0Level = data[i++];
            hammer1Level = data[i++];
            hammer2Level = data[i++];
            hammer3Level = data[i++];
            gunLevel = data[i++];
            rocketLevel = data[i++];
            wingLevel = data[i++];
            shopLevel = data[i++];
            cureHammerLevel = data[i++];
            hughHammerLevel = data[i++];
            areaDamage1Level = data[i++];
            areaDamage2Level = data[i++];
            areaDamage3Level = data[i++];
            boxLevel = data[i++];
            hasSound = data[i++];
            fireLevel = data[i++];
            lightningLevel = data[i++];
            iceLevel = data[i++];
            normalMonsterKill = data[i++];
            fatMonsterKill = data[i++];
            soldierMonsterKill = data[i++];
            shadowMonsterKill = data[i++];
            ghostMonsterKill = data[i++];
            bossKill = data[i++];
            playSecond = data[i++];

            // Slots 29 to 52 hold the flag-style fields. Note that isHammerOnly through totalClear
            // come before the isPerfect group here, matching save() rather than the declaration
            // order.
            isTotalCoin1000 = data[i++];
            isAccuracy80 = data[i++];
            isAccuracy85 = data[i++];
            isAccuracy90 = data[i++];
            isAccuracy95 = data[i++];
            isAccuracy100 = data[i++];
            noMissedMonster5 = data[i++];
            noMissedMonster10 = data[i++];
            noMissedMonster15 = data[i++];
            noMissedMonster20 = data[i++];
            noMissedMonster = data[i++];
            isHammerOnly = data[i++];
            isHammer0Only = data[i++];
            isNoShop = data[i++];
            isSpend1000 = data[i++];
            totalKill = data[i++];
            totalFinishedLevel = data[i++];
            totalClear = data[i++];
            isPerfect5 = data[i++];
            isPerfect10 = data[i++];
            isPerfect15 = data[i++];
            isPerfect20 = data[i++];
            isPerfect = data[i++];
            isLastBlood = data[i++];
            difficulty1Clear = data[i++];
            difficulty2Clear = data[i++];
            difficulty3Clear = data[i++];
            difficulty4Clear = data[i++];
            difficulty5Clear = data[i++];
            difficulty6Clear = data[i++];
            difficulty7Clear = data[i++];
            difficulty8Clear = data[i++];
            difficulty9Clear = data[i++];
            difficulty10Clear = data[i++];
            difficulty1Score = data[i++];
            difficulty2Score = data[i++];
            difficulty3Score = data[i++];
            difficulty4Score = data[i++];
            difficulty5Score = data[i++];
            difficulty6Score = data[i++];
            difficulty7Score = data[i++];
            difficulty8Score = data[i++];
            difficulty9Score = data[i++];
            difficulty10Score = data[i++];
            // Slots 73 to 88 hold the usage counters, 89 to 98 hold the submitted scores, and 99
            // holds androidKill.
            hammer0UsedCount = data[i++];
            hammer1UsedCount = data[i++];
            hammer2UsedCount = data[i++];
            hammer3UsedCount = data[i++];
            skill1UsedCount = data[i++];
            skill2UsedCount = data[i++];
            skill3UsedCount = data[i++];
            gunUsedCount = data[i++];
            rocketUsedCount = data[i++];
            hughHammerUsedCount = data[i++];
            cureHammerUsedCount = data[i++];
            shitUsedCount = data[i++];
            wingUsedCount = data[i++];
            fireUsedCount = data[i++];
            lightningUsedCount = data[i++];
            iceUsedCount = data[i++];
            submitDifficulty1Score = data[i++];
            submitDifficulty2Score = data[i++];
            submitDifficulty3Score = data[i++];
            submitDifficulty4Score = data[i++];
            submitDifficulty5Score = data[i++];
            submitDifficulty6Score = data[i++];
            submitDifficulty7Score = data[i++];
            submitDifficulty8Score = data[i++];
            submitDifficulty9Score = data[i++];
            submitDifficulty10Score = data[i++];
            androidKill = data[i++];
            // Forces each level into its table's index range so that the ratio getters cannot
            // index out of bounds after a load. For example, a stored hammer0Level of 15 becomes
            // 10, a stored -2 becomes 0, and a boxLevel of 7 becomes 4.
            difficulty = levelWithin(difficulty, difficultyRatio);
            hammer0Level = levelWithin(hammer0Level, hammer0Ratio);
            hammer1Level = levelWithin(hammer1Level, hammer1Ratio);
            hammer2Level = levelWithin(hammer2Level, hammer2Ratio);
            hammer3Level = levelWithin(hammer3Level, hammer3Ratio);
            gunLevel = levelWithin(gunLevel, gunRatio);
            rocketLevel = levelWithin(rocketLevel, rocketRatio);
            wingLevel = levelWithin(wingLevel, wingRatio);
            shopLevel = levelWithin(shopLevel, shopRatio);
            cureHammerLevel = levelWithin(cureHammerLevel, cureHammerRatio);
            hughHammerLevel = levelWithin(hughHammerLevel, hughHammerRatio);
            areaDamage1Level = levelWithin(areaDamage1Level, areaDamage1Ratio);
            areaDamage2Level = levelWithin(areaDamage2Level, areaDamage2Ratio);
            areaDamage3Level = levelWithin(areaDamage3Level, areaDamage3Ratio);
            fireLevel = levelWithin(fireLevel, fireRatio);
            lightningLevel = levelWithin(lightningLevel, lightningRatio);
            iceLevel = levelWithin(iceLevel, iceRatio);
            boxLevel = levelWithin(boxLevel, boxRatio);
            // data[0] holds the save format version; adjust saves from older versions
            if (data[0] == 100)
                playSecond -= 100 * 3600;
            else if (data[0] < 109) {
                // Reached only for versions below 109 other than 100, including 0 when the file
                // held no ints. A version-100 save takes the branch above instead and keeps these
                // four flags. In that branch a stored playSecond of 400000 becomes 40000, and a
                // value under 360000 ends up negative.
                isPerfect10 = 0;
                isPerfect15 = 0;
                isPerfect20 = 0;
                isPerfect = 0;
            }
            // Writes the clamped and adjusted values back with version 109. Because of that, the
            // next load skips both migration branches, and the playSecond subtraction happens only
            // once.
            save();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clamps level to 0..ratio.length - 1. For an eleven-entry table, 12 gives 10, -1 gives 0 and
     * 6 stays 6.
     */
    private static int levelWithin(int level, int[] ratio) {
        return Math.max(0, Math.min(level, ratio.length - 1));
    }

    /**
     * Writes every field to the save file, replacing its whole contents. Errors are printed and
     * not rethrown, so callers cannot tell whether the write succeeded.
     */
    public void save() {
        int i = 0;
        // Built the same way as in prepareData, and both methods must agree on it.
        File saveFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/game/popies/" + "save.dat");
        // Creates any missing parent directories first. If that fails, the error is printed and
        // the code still goes on to open the stream below, which then fails and is caught by the
        // outer handler.
        if (saveFile.exists() == false) {
            try {
                saveFile.getParentFile().mkdirs();
                saveFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Opening this stream truncates an existing file to zero length before any bytes are
        // written.
        try (OutputStream output = new FileOutputStream(saveFile)) {
            saveFile.createNewFile();
            BufferedOutputStream buffer = new BufferedOutputStream(output);
            DataOutputStream data_output = new DataOutputStream(buffer);
            // Slot 0 always receives the current version. The remaining slots follow the same
            // fixed order that prepareData reads.
            data[i++] = version;
            data[i++] = difficulty;
            data[i++] = difficultyCleared;
            data[i++] = upgradePoint;
            data[i++] = hammer0Level;
            data[i++] = hammer1Level;
            data[i++] = hammer2Level;
            data[i++] = hammer3Level;
            data[i++] = gunLevel;
            data[i++] = rocketLevel;
            data[i++] = wingLevel;
            data[i++] = shopLevel;
            data[i++] = cureHammerLevel;
            data[i++] = hughHammerLevel;
            data[i++] = areaDamage1Level;
            data[i++] = areaDamage2Level;
            data[i++] = areaDamage3Level;
            data[i++] = boxLevel;
            data[i++] = hasSound;
            data[i++] = fireLevel;
            data[i++] = lightningLevel;
            data[i++] = iceLevel;
            data[i++] = normalMonsterKill;
            data[i++] = fatMonsterKill;
            data[i++] = soldierMonsterKill;
            data[i++] = shadowMonsterKill;
            data[i++] = ghostMonsterKill;
            data[i++] = bossKill;
            data[i++] = playSecond;
            data[i++] = isTotalCoin1000;
            data[i++] = isAccuracy80;
            data[i++] = isAccuracy85;
            data[i++] = isAccuracy90;
            data[i++] = isAccuracy95;
            data[i++] = isAccuracy100;
            data[i++] = noMissedMonster5;
            data[i++] = noMissedMonster10;
            data[i++] = noMissedMonster15;
            data[i++] = noMissedMonster20;
            data[i++] = noMissedMonster;
            data[i++] = isHammerOnly;
            data[i++] = isHammer0Only;
            data[i++] = isNoShop;
            data[i++] = isSpend1000;
            data[i++] = totalKill;
            data[i++] = totalFinishedLevel;
            data[i++] = totalClear;
            data[i++] = isPerfect5;
            data[i++] = isPerfect10;
            data[i++] = isPerfect15;
            data[i++] = isPerfect20;
            data[i++] = isPerfect;
            data[i++] = isLastBlood;
            data[i++] = difficulty1Clear;
            data[i++] = difficulty2Clear;
            data[i++] = difficulty3Clear;
            data[i++] = difficulty4Clear;
            data[i++] = difficulty5Clear;
            data[i++] = difficulty6Clear;
            data[i++] = difficulty7Clear;
            data[i++] = difficulty8Clear;
            data[i++] = difficulty9Clear;
            data[i++] = difficulty10Clear;
            data[i++] = difficulty1Score;
            data[i++] = difficulty2Score;
            data[i++] = difficulty3Score;
            data[i++] = difficulty4Score;
            data[i++] = difficulty5Score;
            data[i++] = difficulty6Score;
            data[i++] = difficulty7Score;
            data[i++] = difficulty8Score;
            data[i++] = difficulty9Score;
            data[i++] = difficulty10Score;
            data[i++] = hammer0UsedCount;
            data[i++] = hammer1UsedCount;
            data[i++] = hammer2UsedCount;
            data[i++] = hammer3UsedCount;
            data[i++] = skill1UsedCount;
            data[i++] = skill2UsedCount;
            data[i++] = skill3UsedCount;
            data[i++] = gunUsedCount;
            data[i++] = rocketUsedCount;
            data[i++] = hughHammerUsedCount;
            data[i++] = cureHammerUsedCount;
            data[i++] = shitUsedCount;
            data[i++] = wingUsedCount;
            data[i++] = fireUsedCount;
            data[i++] = lightningUsedCount;
            data[i++] = iceUsedCount;
            data[i++] = submitDifficulty1Score;
            data[i++] = submitDifficulty2Score;
            data[i++] = submitDifficulty3Score;
            data[i++] = submitDifficulty4Score;
            data[i++] = submitDifficulty5Score;
            data[i++] = submitDifficulty6Score;
            data[i++] = submitDifficulty7Score;
            data[i++] = submitDifficulty8Score;
            data[i++] = submitDifficulty9Score;
            data[i++] = submitDifficulty10Score;
            data[i++] = androidKill;
            // Writes all 100 slots in the big-endian order that DataOutputStream uses. That is the
            // same order DataInputStream.readInt expects on load.
            for (i = 0; i < data.length; i++) {
                data_output.writeInt(data[i]);
            }
            // The BufferedOutputStream holds all 400 bytes, and try-with-resources closes only the
            // raw file stream. Without this flush and close, the buffered bytes would never reach
            // the file.
            data_output.flush();
            data_output.close();
        } catch (IOException e) {
            // A failure here can leave a truncated file. On the next load, prepareData reads only
            // the whole ints present and fills the rest from the buffer as it stands.
            e.printStackTrace();
        }
    }

    /**
     * Kept in slot 99, the last slot in the save buffer.
     */
    public int getAndroidKill() {
        return androidKill;
    }

    public void setAndroidKill(int androidKill) {
        this.androidKill = androidKill;
    }

    public int getDifficulty() {
        return difficulty;
    }

    /**
     * Stores the value without clamping. getDifficultRatio() will throw
     * ArrayIndexOutOfBoundsException if this is outside 0..9, until the next prepareData clamps
     * it.
     */
    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * Looks up the stored difficulty in difficultyRatio. For example, difficulty 4 returns 14.
     */
    public int getDifficultRatio() {
        return difficultyRatio[difficulty];
    }

    /**
     * Same lookup for an index the caller passes in, which must be 0..9; for example, 9 returns
     * 50.
     */
    public int getDifficultRatio(final int difficult) {
        return difficultyRatio[difficult];
    }

    /**
     * Like the other setters here, this stores the value unchecked in memory only; a later save()
     * call is needed to persist it.
     */
    public void setDifficultyCleared(int difficultyCleared) {
        this.difficultyCleared = difficultyCleared;
    }

    public void setUpgradePoint(int upgradePoint) {
        this.upgradePoint = upgradePoint;
    }

    /**
     * The level setters do not clamp. A value outside 0..10 makes the matching ratio getter throw,
     * until prepareData clamps the value on the next load.
     */
    public void setHammer0Level(int hammer0Level) {
        this.hammer0Level = hammer0Level;
    }

    public void setHammer1Level(int hammer1Level) {
        this.hammer1Level = hammer1Level;
    }

    public void setHammer2Level(int hammer2Level) {
        this.hammer2Level = hammer2Level;
    }

    public void setHammer3Level(int hammer3Level) {
        this.hammer3Level = hammer3Level;
    }

    public void setGunLevel(int gunLevel) {
        this.gunLevel = gunLevel;
    }

    public void setRocketLevel(int rocketLevel) {
        this.rocketLevel = rocketLevel;
    }

    public void setWingLevel(int wingLevel) {
        this.wingLevel = wingLevel;
    }

    public void setShopLevel(int shopLevel) {
        this.shopLevel = shopLevel;
    }

    public void setCureHammerLevel(int cureHammerLevel) {
        this.cureHammerLevel = cureHammerLevel;
    }

    public void setHughHammerLevel(int hughHammerLevel) {
        this.hughHammerLevel = hughHammerLevel;
    }

    public void setAreaDamage1Level(int areaDamage1Level) {
        this.areaDamage1Level = areaDamage1Level;
    }

    public void setAreaDamage2Level(int areaDamage2Level) {
        this.areaDamage2Level = areaDamage2Level;
    }

    public void setAreaDamage3Level(int areaDamage3Level) {
        this.areaDamage3Level = areaDamage3Level;
    }

    /**
     * Returns the raw stored value; nothing here adds to or deducts from it.
     */
    public int getUpgradePoint() {
        return upgradePoint;
    }

    /**
     * Indexes the table by the current level. For example, hammer0Level 7 returns 35.
     */
    public int getHammer0Ratio() {
        return hammer0Ratio[hammer0Level];
    }

    public int getHammer1Ratio() {
        return hammer1Ratio[hammer1Level];
    }

    public int getHammer2Ratio() {
        return hammer2Ratio[hammer2Level];
    }

    public int getHammer3Ratio() {
        return hammer3Ratio[hammer3Level];
    }

    public int getGunRatio() {
        return gunRatio[gunLevel];
    }

    public int getRocketRatio() {
        return rocketRatio[rocketLevel];
    }

    public int getWingRatio() {
        return wingRatio[wingLevel];
    }

    /**
     * Because shopRatio falls as the level rises, shopLevel 2 returns 90 while shopLevel 10
     * returns 50.
     */
    public int getShopRatio() {
        return shopRatio[shopLevel];
    }

    public int getCureHammerRatio() {
        return cureHammerRatio[cureHammerLevel];
    }

    public int getHughHammerRatio() {
        return hughHammerRatio[hughHammerLevel];
    }

    public int getAreaDamage1Ratio() {
        return areaDamage1Ratio[areaDamage1Level];
    }

    public int getAreaDamage2Ratio() {
        return areaDamage2Ratio[areaDamage2Level];
    }

    public int getAreaDamage3Ratio() {
        return areaDamage3Ratio[areaDamage3Level];
    }

    public int getFireRatio() {
        return fireRatio[fireLevel];
    }

    public int getLightningRatio() {
        return lightningRatio[lightningLevel];
    }

    public int getIceRatio() {
        return iceRatio[iceLevel];
    }

    /**
     * boxRatio has only five entries, so this throws for any boxLevel above 4. prepareData clamps
     * boxLevel to that range on load.
     */
    public int getBoxRatio() {
        return boxRatio[boxLevel];
    }

    public int getDifficultyCleared() {
        return difficultyCleared;
    }

    public int getHammer0Level() {
        return hammer0Level;
    }

    public int getHammer1Level() {
        return hammer1Level;
    }

    public int getHammer2Level() {
        return hammer2Level;
    }

    public int getHammer3Level() {
        return hammer3Level;
    }

    public int getGunLevel() {
        return gunLevel;
    }

    public int getRocketLevel() {
        return rocketLevel;
    }

    public int getWingLevel() {
        return wingLevel;
    }

    public int getShopLevel() {
        return shopLevel;
    }

    public int getCureHammerLevel() {
        return cureHammerLevel;
    }

    public int getHughHammerLevel() {
        return hughHammerLevel;
    }

    public int getAreaDamage1Level() {
        return areaDamage1Level;
    }

    public int getAreaDamage2Level() {
        return areaDamage2Level;
    }

    public int getAreaDamage3Level() {
        return areaDamage3Level;
    }

    public int getBoxLevel() {
        return boxLevel;
    }

    /**
     * Stored as an int in slot 18. The only value given by default is 1.
     */
    public int getHasSound() {
        return hasSound;
    }

    public void setHasSound(int hasSound) {
        this.hasSound = hasSound;
    }

    public int getNormalMonsterKill() {
        return normalMonsterKill;
    }

    public void setNormalMonsterKill(int normalMonsterKill) {
        this.normalMonsterKill = normalMonsterKill;
    }

    public int getFatMonsterKill() {
        return fatMonsterKill;
    }

    public void setFatMonsterKill(int fatMonsterKill) {
        this.fatMonsterKill = fatMonsterKill;
    }

    public int getSoldierMonsterKill() {
        return soldierMonsterKill;
    }

    public void setSoldierMonsterKill(int soldierMonsterKill) {
        this.soldierMonsterKill = soldierMonsterKill;
    }

    public int getShadowMonsterKill() {
        return shadowMonsterKill;
    }

    public void setShadowMonsterKill(int shadowMonsterKill) {
        this.shadowMonsterKill = shadowMonsterKill;
    }

    public int getGhostMonsterKill() {
        return ghostMonsterKill;
    }

    public void setGhostMonsterKill(int ghostMonsterKill) {
        this.ghostMonsterKill = ghostMonsterKill;
    }

    public int getIsTotalCoin1000() {
        return isTotalCoin1000;
    }

    public void setIsTotalCoin1000(int isTotalCoin1000) {
        this.isTotalCoin1000 = isTotalCoin1000;
    }

    public int getIsAccuracy80() {
        return isAccuracy80;
    }

    public void setIsAccuracy80(int isAccuracy80) {
        this.isAccuracy80 = isAccuracy80;
    }

    public int getIsAccuracy95() {
        return isAccuracy95;
    }

    public void setIsAccuracy95(int isAccuracy95) {
        this.isAccuracy95 = isAccuracy95;
    }

    public int getIsPerfect() {
        return isPerfect;
    }

    public void setIsPerfect(int isPerfect) {
        this.isPerfect = isPerfect;
    }

    public int getBossKill() {
        return bossKill;
    }

    public void setBossKill(int bossKill) {
        this.bossKill = bossKill;
    }

    /**
     * Stored in slot 28. This is the field the version-100 migration reduces by 360000.
     */
    public int getPlaySecond() {
        return playSecond;
    }

    public void setPlaySecond(int playSecond) {
        this.playSecond = playSecond;
    }

    public int getFireLevel() {
        return fireLevel;
    }

    public void setFireLevel(int fireLevel) {
        this.fireLevel = fireLevel;
    }

    public int getLightningLevel() {
        return lightningLevel;
    }

    public void setLightningLevel(int lightningLevel) {
        this.lightningLevel = lightningLevel;
    }

    public int getIceLevel() {
        return iceLevel;
    }

    public void setIceLevel(int iceLevel) {
        this.iceLevel = iceLevel;
    }

    public int getIsAccuracy85() {
        return isAccuracy85;
    }

    public void setIsAccuracy85(int isAccuracy85) {
        this.isAccuracy85 = isAccuracy85;
    }

    public int getIsAccuracy90() {
        return isAccuracy90;
    }

    public void setIsAccuracy90(int isAccuracy90) {
        this.isAccuracy90 = isAccuracy90;
    }

    public int getIsAccuracy100() {
        return isAccuracy100;
    }

    public void setIsAccuracy100(int isAccuracy100) {
        this.isAccuracy100 = isAccuracy100;
    }

    public int getIsPerfect5() {
        return isPerfect5;
    }

    public void setIsPerfect5(int isPerfect5) {
        this.isPerfect5 = isPerfect5;
    }

    public int getIsPerfect10() {
        return isPerfect10;
    }

    public void setIsPerfect10(int isPerfect10) {
        this.isPerfect10 = isPerfect10;
    }

    public int getIsPerfect15() {
        return isPerfect15;
    }

    public void setIsPerfect15(int isPerfect15) {
        this.isPerfect15 = isPerfect15;
    }

    public int getIsPerfect20() {
        return isPerfect20;
    }

    public void setIsPerfect20(int isPerfect20) {
        this.isPerfect20 = isPerfect20;
    }

    public int getIsHammerOnly() {
        return isHammerOnly;
    }

    public void setIsHammerOnly(int isHammerOnly) {
        this.isHammerOnly = isHammerOnly;
    }

    public int getIsHammer0Only() {
        return isHammer0Only;
    }

    public void setIsHammer0Only(int isHammer0Only) {
        this.isHammer0Only = isHammer0Only;
    }

    public int getIsNoShop() {
        return isNoShop;
    }

    public void setIsNoShop(int isNoShop) {
        this.isNoShop = isNoShop;
    }

    public int getIsSpend1000() {
        return isSpend1000;
    }

    public void setIsSpend1000(int isSpend1000) {
        this.isSpend1000 = isSpend1000;
    }

    public int getTotalKill() {
        return totalKill;
    }

    public void setTotalKill(int totalKill) {
        this.totalKill = totalKill;
    }

    public int getTotalFinishedLevel() {
        return totalFinishedLevel;
    }

    public void setTotalFinishedLevel(int totalFinishedLevel) {
        this.totalFinishedLevel = totalFinishedLevel;
    }

    public int getTotalClear() {
        return totalClear;
    }

    public void setTotalClear(int totalClear) {
        this.totalClear = totalClear;
    }

    public int getIsLastBlood() {
        return isLastBlood;
    }

    public void setIsLastBlood(int isLastBlood) {
        this.isLastBlood = isLastBlood;
    }

    public int getNoMissedMonster5() {
        return noMissedMonster5;
    }

    public void setNoMissedMonster5(int noMissedMonster5) {
        this.noMissedMonster5 = noMissedMonster5;
    }

    public int getNoMissedMonster10() {
        return noMissedMonster10;
    }

    public void setNoMissedMonster10(int noMissedMonster10) {
        this.noMissedMonster10 = noMissedMonster10;
    }

    public int getNoMissedMonster15() {
        return noMissedMonster15;
    }

    public void setNoMissedMonster15(int noMissedMonster15) {
        this.noMissedMonster15 = noMissedMonster15;
    }

    public int getNoMissedMonster20() {
        return noMissedMonster20;
    }

    public void setNoMissedMonster20(int noMissedMonster20) {
        this.noMissedMonster20 = noMissedMonster20;
    }

    public int getNoMissedMonster() {
        return noMissedMonster;
    }

    public void setNoMissedMonster(int noMissedMonster) {
        this.noMissedMonster = noMissedMonster;
    }

    /**
     * Maps difficulties 1 to 10 to their fields through a chain of comparisons. Any other value,
     * including 0 and 11, returns 0. This numbering starts at 1, while difficultyRatio is indexed
     * from 0.
     */
    public int getDifficultyClear(int difficult) {
        return difficult == 1 ? difficulty1Clear : difficult == 2 ? difficulty2Clear : difficult == 3 ? difficulty3Clear
                : difficult == 4 ? difficulty4Clear : difficult == 5 ? difficulty5Clear : difficult == 6 ? difficulty6Clear
                : difficult == 7 ? difficulty7Clear : difficult == 8 ? difficulty8Clear : difficult == 9 ? difficulty9Clear
                : difficult == 10 ? difficulty10Clear : 0;
    }

    /**
     * Accepts only 1 to 10. Any other value matches no branch and is ignored without error.
     */
    public void setDifficultyClear(int difficult, int clear) {

        if (difficult == 1)
            difficulty1Clear = clear;
        else if (difficult == 2)
            difficulty2Clear = clear;
        else if (difficult == 3)
            difficulty3Clear = clear;
        else if (difficult == 4)
            difficulty4Clear = clear;
        else if (difficult == 5)
            difficulty5Clear = clear;
        else if (difficult == 6)
            difficulty6Clear = clear;
        else if (difficult == 7)
            difficulty7Clear = clear;
        else if (difficult == 8)
            difficulty8Clear = clear;
        else if (difficult == 9)
            difficulty9Clear = clear;
        else if (difficult == 10)
            difficulty10Clear = clear;
    }

    /**
     * Same 1-to-10 mapping as getDifficultyClear; for example, 3 returns difficulty3Score. Any
     * value outside that range returns 0.
     */
    public int getDifficultyScore(int difficult) {
        return difficult == 1 ? difficulty1Score : difficult == 2 ? difficulty2Score
                : difficult == 3 ? difficulty3Score : difficult == 4 ? difficulty4Score
                : difficult == 5 ? difficulty5Score : difficult == 6 ? difficulty6Score
                : difficult == 7 ? difficulty7Score : difficult == 8 ? difficulty8Score
                : difficult == 9 ? difficulty9Score : difficult == 10 ? difficulty10Score : 0;
    }
    /**
     * Reads the separate submitted-score fields, which occupy slots 89 to 98 in the save order.
     * Any value outside 1 to 10 returns 0.
     */
    public int getSubmitDifficultyScore(int difficult) {
        return difficult == 1 ? submitDifficulty1Score : difficult == 2 ? submitDifficulty2Score
                : difficult == 3 ? submitDifficulty3Score : difficult == 4 ? submitDifficulty4Score
                : difficult == 5 ? submitDifficulty5Score : difficult == 6 ? submitDifficulty6Score
                : difficult == 7 ? submitDifficulty7Score : difficult == 8 ? submitDifficulty8Score
                : difficult == 9 ? submitDifficulty9Score : difficult == 10 ? submitDifficulty10Score : 0;
    }

    /**
     * Overwrites the stored score without comparing it to the old value. Any value outside 1 to 10
     * is ignored.
     */
    public void setDifficultyScore(int difficult, int score) {

        if (difficult == 1)
            difficulty1Score = score;
        else if (difficult == 2)
            difficulty2Score = score;
        else if (difficult == 3)
            difficulty3Score = score;
        else if (difficult == 4)
            difficulty4Score = score;
        else if (difficult == 5)
            difficulty5Score = score;
        else if (difficult == 6)
            difficulty6Score = score;
        else if (difficult == 7)
            difficulty7Score = score;
        else if (difficult == 8)
            difficulty8Score = score;
        else if (difficult == 9)
            difficulty9Score = score;
        else if (difficult == 10)
            difficulty10Score = score;
    }
    /**
     * Updates only the submitted-score fields, leaving the local difficultyNScore fields
     * untouched. Any value outside 1 to 10 is ignored.
     */
    public void setSubmitDifficultyScore(int difficult, int score) {

        if (difficult == 1)
            submitDifficulty1Score = score;
        else if (difficult == 2)
            submitDifficulty2Score = score;
        else if (difficult == 3)
            submitDifficulty3Score = score;
        else if (difficult == 4)
            submitDifficulty4Score = score;
        else if (difficult == 5)
            submitDifficulty5Score = score;
        else if (difficult == 6)
            submitDifficulty6Score = score;
        else if (difficult == 7)
            submitDifficulty7Score = score;
        else if (difficult == 8)
            submitDifficulty8Score = score;
        else if (difficult == 9)
            submitDifficulty9Score = score;
        else if (difficult == 10)
            submitDifficulty10Score = score;
    }

    /**
     * The usage counters are plain accessors. Each setter replaces the count outright, so a caller
     * that wants to add one must read the count first.
     */
    public int getHammer0UsedCount() {
        return hammer0UsedCount;
    }

    public void setHammer0UsedCount(int hammer0UsedCount) {
        this.hammer0UsedCount = hammer0UsedCount;
    }

    public int getHammer1UsedCount() {
        return hammer1UsedCount;
    }

    public void setHammer1UsedCount(int hammer1UsedCount) {
        this.hammer1UsedCount = hammer1UsedCount;
    }

    public int getHammer2UsedCount() {
        return hammer2UsedCount;
    }

    public void setHammer2UsedCount(int hammer2UsedCount) {
        this.hammer2UsedCount = hammer2UsedCount;
    }

    public int getHammer3UsedCount() {
        return hammer3UsedCount;
    }

    public void setHammer3UsedCount(int hammer3UsedCount) {
        this.hammer3UsedCount = hammer3UsedCount;
    }

    public int getSkill1UsedCount() {
        return skill1UsedCount;
    }

    public void setSkill1UsedCount(int skill1UsedCount) {
        this.skill1UsedCount = skill1UsedCount;
    }

    public int getSkill2UsedCount() {
        return skill2UsedCount;
    }

    public void setSkill2UsedCount(int skill2UsedCount) {
        this.skill2UsedCount = skill2UsedCount;
    }

    public int getSkill3UsedCount() {
        return skill3UsedCount;
    }

    public void setSkill3UsedCount(int skill3UsedCount) {
        this.skill3UsedCount = skill3UsedCount;
    }

    public int getGunUsedCount() {
        return gunUsedCount;
    }

    public void setGunUsedCount(int gunUsedCount) {
        this.gunUsedCount = gunUsedCount;
    }

    public int getRocketUsedCount() {
        return rocketUsedCount;
    }

    public void setRocketUsedCount(int rocketUsedCount) {
        this.rocketUsedCount = rocketUsedCount;
    }

    public int getHughHammerUsedCount() {
        return hughHammerUsedCount;
    }

    public void setHughHammerUsedCount(int hughHammerUsedCount) {
        this.hughHammerUsedCount = hughHammerUsedCount;
    }

    public int getCureHammerUsedCount() {
        return cureHammerUsedCount;
    }

    public void setCureHammerUsedCount(int cureHammerUsedCount) {
        this.cureHammerUsedCount = cureHammerUsedCount;
    }

    public int getShitUsedCount() {
        return shitUsedCount;
    }

    public void setShitUsedCount(int shitUsedCount) {
        this.shitUsedCount = shitUsedCount;
    }

    public int getWingUsedCount() {
        return wingUsedCount;
    }

    public void setWingUsedCount(int wingUsedCount) {
        this.wingUsedCount = wingUsedCount;
    }

    public int getFireUsedCount() {
        return fireUsedCount;
    }

    public void setFireUsedCount(int fireUsedCount) {
        this.fireUsedCount = fireUsedCount;
    }

    public int getLightningUsedCount() {
        return lightningUsedCount;
    }

    public void setLightningUsedCount(int lightningUsedCount) {
        this.lightningUsedCount = lightningUsedCount;
    }

    public int getIceUsedCount() {
        return iceUsedCount;
    }

    /**
     * Like every setter here, this changes memory only. The new value is lost if the process ends
     * before save() runs.
     */
    public void setIceUsedCount(int iceUsedCount) {
        this.iceUsedCount = iceUsedCount;
    }


}
