/*
 * Builds a 17-slot table into a ProbeResult builder, plus int vectors. The table holds fourteen
 * ints, two longs and a byte. Each field writer is a one-line call that fixes a slot index and
 * passes 0 as the last argument. createMonsterLike opens the table with startTable, calls every
 * writer exactly once, and closes it with endObject, returning the builder's int result. Any
 * caller that drives the public writers directly follows the same order createMonsterLike uses:
 * startTable first, then the field writers, then endObject.
 */
package app.zenvarix.frame;

import serial.CallbackResult;

public final class TableWriterLong extends CallbackResult.DataException.Table {

    public static void writeInt1(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)1, value, (int)0); }

    /**
     * Slots 11 and 12 are the only long fields, and both pass 0 as a long literal.
     */
    public static void writeLong12(CallbackResult.DataException.ProbeResult builder,  long value) { builder.addLong((int)12, value, (long)0); }

    public static void writeLong11(CallbackResult.DataException.ProbeResult builder,  long value) { builder.addLong((int)11, value, (long)0); }

    /**
     * Slot 14 is the only byte field in this table.
     */
    public static void writeByte14(CallbackResult.DataException.ProbeResult builder,  byte value) { builder.addByte((int)14, (byte)value, (int)0); }

    public static void writeInt13(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)13, value, (int)0); }

    public static void writeInt0(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)0, value, (int)0); }

    public static void writeInt3(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)3, value, (int)0); }

    public static void writeInt2(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)2, value, (int)0); }

    public static void writeInt10(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)10, value, (int)0); }

    public static void writeInt6(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)6, value, (int)0); }

    public static void writeInt5(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)5, value, (int)0); }

    public static void writeInt4(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)4, value, (int)0); }

    public static void writeInt16(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)16, value, (int)0); }

    public static void writeInt15(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)15, value, (int)0); }

    public static void writeInt9(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)9, value, (int)0); }

    public static void writeInt8(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)8, value, (int)0); }

    public static void writeInt7(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)7, value, (int)0); }

    public static int endObject(CallbackResult.DataException.ProbeResult builder) { return builder.endTable();
                              }

    /**
     * A null array throws NullPointerException at data.length, and an empty array makes a
     * zero-length vector with no appends. For {1, 2, 3} the appends go 3, then 2, then 1.
     */
    public static int createIntVector(CallbackResult.DataException.ProbeResult builder, int[] data) {
        builder.startVector((int)4, data.length, (int)4);
        // elements are prepended, so the vector is written back to front
        for (int i = data.length - 1; i >= 0; i--) builder.appendInt((int)data[i]);
        return builder.endVector();
    }

    /**
     * The parameters follow slot order exactly. pos is slot 0, hp is 1 and mana is 2, running on
     * through level at 10. lastDayAlive is 11, firstAlliance is 12 and kills is 13. faction is 14,
     * maxHP is 15 and size is 16.
     */
    public static int createMonsterLike(CallbackResult.DataException.ProbeResult builder,
                                        int pos,
                                        int hp,
                                        int mana,
                                        int strength,
                                        int hiscore,
                                        int totalAttacks,
                                        int totalTaken,
                                        int health,
                                        int ammo,
                                        int daysUntilDoom,
                                        int level,
                                        long lastDayAlive,
                                        long firstAlliance,
                                        int kills,
                                        byte faction,
                                        int maxHP,
                                        int size) {
        // 17 is one more than the highest slot written, 16.
        builder.startTable((int)17);
        // Writes run from widest to narrowest. The two longs come first. The fourteen ints follow
        // in descending slot order, from 16 down to 0. The single byte comes last.
        writeLong12(builder, firstAlliance);
        writeLong11(builder, lastDayAlive);
        writeInt16(builder, size);
        writeInt15(builder, maxHP);
        writeInt13(builder, kills);
        writeInt10(builder, level);
        writeInt9(builder, daysUntilDoom);
        writeInt8(builder, ammo);
        writeInt7(builder, health);
        writeInt6(builder, totalTaken);
        writeInt5(builder, totalAttacks);
        writeInt4(builder, hiscore);
        writeInt3(builder, strength);
        writeInt2(builder, mana);
        writeInt1(builder, hp);
        writeInt0(builder, pos);
        writeByte14(builder, faction);
        return endObject(builder);
    }
}
