/*
 * Gathers collection results from ValueProvider callbacks into ValueHolder fields, each annotated
 * with a NameAlias string that repeats the field's number. The single-value setters pass one
 * provider to fetchValue, which records either the returned object or the caught error. The load
 * methods pass one provider to splitSegments, which splits its String result on a separator from
 * decodeText into a fixed number of pieces, spreads them over several fields and converts some
 * through parseIntResult or parseLongResult. Fields stay null until their method runs, and two
 * methods both write resultT144, so whichever call comes later wins.
 */
package cn.zenbedex.android.core.collect;

import cn.zenbedex.android.core.label.NameAlias;
import cn.zenbedex.android.core.provider.base.ValueProvider;
import cn.zenbedex.android.shell.common.CollectorError;
import cn.zenbedex.android.shell.common.HelperJNI;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 存储各项采集结果.
 */
public class TokenCollector implements Serializable {

    /**
     * Every field below follows this pattern: a ValueHolder that stays null until some method
     * assigns it, with an alias matching the field's number. Some numbers, such as T59, T81 and
     * T89, have no field at all.
     */
    @NameAlias(alias = "T0")
    ValueHolder resultT0;

    @NameAlias(alias = "T1")
    ValueHolder resultT1;

    @NameAlias(alias = "T2")
    ValueHolder resultT2;

    @NameAlias(alias = "T3")
    ValueHolder resultT3;

    @NameAlias(alias = "T4")
    ValueHolder resultT4;

    @NameAlias(alias = "T5")
    ValueHolder resultT5;

    @NameAlias(alias = "T6")
    ValueHolder resultT6;

    @NameAlias(alias = "T7")
    ValueHolder resultT7;

    @NameAlias(alias = "T8")
    ValueHolder resultT8;

    @NameAlias(alias = "T9")
    ValueHolder resultT9;

    @NameAlias(alias = "T10")
    ValueHolder resultT10;

    @NameAlias(alias = "T11")
    ValueHolder resultT11;

    @NameAlias(alias = "T12")
    ValueHolder resultT12;

    @NameAlias(alias = "T13")
    ValueHolder resultT13;

    @NameAlias(alias = "T14")
    ValueHolder resultT14;

    @NameAlias(alias = "T15")
    ValueHolder resultT15;

    @NameAlias(alias = "T16")
    ValueHolder resultT16;

    @NameAlias(alias = "T17")
    ValueHolder resultT17;

    @NameAlias(alias = "T18")
    ValueHolder resultT18;

    @NameAlias(alias = "T19")
    ValueHolder resultT19;

    @NameAlias(alias = "T20")
    ValueHolder resultT20;

    @NameAlias(alias = "T21")
    ValueHolder resultT21;

    @NameAlias(alias = "T22")
    ValueHolder resultT22;

    @NameAlias(alias = "T23")
    ValueHolder resultT23;

    @NameAlias(alias = "T24")
    ValueHolder resultT24;

    @NameAlias(alias = "T25")
    ValueHolder resultT25;

    @NameAlias(alias = "T26")
    ValueHolder resultT26;

    @NameAlias(alias = "T27")
    ValueHolder resultT27;

    @NameAlias(alias = "T28")
    ValueHolder resultT28;

    @NameAlias(alias = "T29")
    ValueHolder resultT29;

    @NameAlias(alias = "T30")
    ValueHolder resultT30;

    @NameAlias(alias = "T31")
    ValueHolder resultT31;

    @NameAlias(alias = "T32")
    ValueHolder resultT32;

    @NameAlias(alias = "T33")
    ValueHolder resultT33;

    @NameAlias(alias = "T34")
    ValueHolder resultT34;

    @NameAlias(alias = "T35")
    ValueHolder resultT35;

    @NameAlias(alias = "T36")
    ValueHolder resultT36;

    @NameAlias(alias = "T37")
    ValueHolder resultT37;

    @NameAlias(alias = "T38")
    ValueHolder resultT38;

    @NameAlias(alias = "T39")
    ValueHolder resultT39;

    @NameAlias(alias = "T40")
    ValueHolder resultT40;

    @NameAlias(alias = "T41")
    ValueHolder resultT41;

    @NameAlias(alias = "T42")
    ValueHolder resultT42;

    @NameAlias(alias = "T43")
    ValueHolder resultT43;

    @NameAlias(alias = "T44")
    ValueHolder resultT44;

    @NameAlias(alias = "T45")
    ValueHolder resultT45;

    @NameAlias(alias = "T46")
    ValueHolder resultT46;

    @NameAlias(alias = "T47")
    ValueHolder resultT47;

    @NameAlias(alias = "T48")
    ValueHolder resultT48;

    @NameAlias(alias = "T49")
    ValueHolder resultT49;

    @NameAlias(alias = "T50")
    ValueHolder resultT50;

    @NameAlias(alias = "T51")
    ValueHolder resultT51;

    @NameAlias(alias = "T52")
    ValueHolder resultT52;

    @NameAlias(alias = "T53")
    ValueHolder resultT53;

    @NameAlias(alias = "T54")
    ValueHolder resultT54;

    @NameAlias(alias = "T55")
    ValueHolder resultT55;

    @NameAlias(alias = "T56")
    ValueHolder resultT56;

    @NameAlias(alias = "T57")
    ValueHolder resultT57;

    @NameAlias(alias = "T58")
    ValueHolder resultT58;

    @NameAlias(alias = "T60")
    ValueHolder resultT60;

    @NameAlias(alias = "T61")
    ValueHolder resultT61;

    @NameAlias(alias = "T62")
    ValueHolder resultT62;

    @NameAlias(alias = "T63")
    ValueHolder resultT63;

    @NameAlias(alias = "T64")
    ValueHolder resultT64;

    @NameAlias(alias = "T65")
    ValueHolder resultT65;

    @NameAlias(alias = "T66")
    ValueHolder resultT66;

    @NameAlias(alias = "T67")
    ValueHolder resultT67;

    @NameAlias(alias = "T68")
    ValueHolder resultT68;

    @NameAlias(alias = "T69")
    ValueHolder resultT69;

    @NameAlias(alias = "T70")
    ValueHolder resultT70;

    @NameAlias(alias = "T71")
    ValueHolder resultT71;

    @NameAlias(alias = "T72")
    ValueHolder resultT72;

    @NameAlias(alias = "T73")
    ValueHolder resultT73;

    @NameAlias(alias = "T74")
    ValueHolder resultT74;

    @NameAlias(alias = "T75")
    ValueHolder resultT75;

    @NameAlias(alias = "T76")
    ValueHolder resultT76;

    @NameAlias(alias = "T77")
    ValueHolder resultT77;

    @NameAlias(alias = "T78")
    ValueHolder resultT78;

    @NameAlias(alias = "T79")
    ValueHolder resultT79;

    /**
     * Has no setter of its own; loadResultsT67 fills it from the seventh piece of its split
     * result.
     */
    @NameAlias(alias = "T80")
    ValueHolder resultT80;

    @NameAlias(alias = "T82")
    ValueHolder resultT82;

    @NameAlias(alias = "T83")
    ValueHolder resultT83;

    @NameAlias(alias = "T84")
    ValueHolder resultT84;

    @NameAlias(alias = "T85")
    ValueHolder resultT85;

    @NameAlias(alias = "T86")
    ValueHolder resultT86;

    @NameAlias(alias = "T87")
    ValueHolder resultT87;

    @NameAlias(alias = "T88")
    ValueHolder resultT88;

    @NameAlias(alias = "T90")
    ValueHolder resultT90;

    @NameAlias(alias = "T91")
    ValueHolder resultT91;

    @NameAlias(alias = "T92")
    ValueHolder resultT92;

    @NameAlias(alias = "T93")
    ValueHolder resultT93;

    @NameAlias(alias = "T96")
    ValueHolder resultT96;

    @NameAlias(alias = "T97")
    ValueHolder resultT97;

    @NameAlias(alias = "T98")
    ValueHolder resultT98;

    @NameAlias(alias = "T100")
    ValueHolder resultT100;

    @NameAlias(alias = "T101")
    ValueHolder resultT101;

    @NameAlias(alias = "T102")
    ValueHolder resultT102;

    @NameAlias(alias = "T103")
    ValueHolder resultT103;

    @NameAlias(alias = "T104")
    ValueHolder resultT104;

    @NameAlias(alias = "T105")
    ValueHolder resultT105;

    @NameAlias(alias = "T106")
    ValueHolder resultT106;

    @NameAlias(alias = "T107")
    ValueHolder resultT107;

    @NameAlias(alias = "T108")
    ValueHolder resultT108;

    @NameAlias(alias = "T110")
    ValueHolder resultT110;

    @NameAlias(alias = "T111")
    ValueHolder resultT111;

    @NameAlias(alias = "T112")
    ValueHolder resultT112;

    @NameAlias(alias = "T113")
    ValueHolder resultT113;

    @NameAlias(alias = "T114")
    ValueHolder resultT114;

    /**
     * Has no setter of its own; it is filled as the twelfth and last piece of loadResultsT4.
     */
    @NameAlias(alias = "T118")
    ValueHolder resultT118;

    @NameAlias(alias = "T120")
    ValueHolder resultT120;

    @NameAlias(alias = "T121")
    ValueHolder resultT121;

    @NameAlias(alias = "T123")
    ValueHolder resultT123;

    @NameAlias(alias = "T126")
    ValueHolder resultT126;

    @NameAlias(alias = "T127")
    ValueHolder resultT127;

    @NameAlias(alias = "T128")
    ValueHolder resultT128;

    @NameAlias(alias = "T129")
    ValueHolder resultT129;

    @NameAlias(alias = "T132")
    ValueHolder resultT132;

    @NameAlias(alias = "T134")
    ValueHolder resultT134;

    @NameAlias(alias = "T135")
    ValueHolder resultT135;

    @NameAlias(alias = "T138")
    ValueHolder resultT138;

    /**
     * Written both by setResultT144 as a whole value and by loadResultsT211 as the second of two
     * pieces; whichever runs later replaces the other's holder.
     */
    @NameAlias(alias = "T144")
    ValueHolder resultT144;

    @NameAlias(alias = "T145")
    ValueHolder resultT145;

    @NameAlias(alias = "T146")
    ValueHolder resultT146;

    @NameAlias(alias = "T200")
    ValueHolder resultT200;

    @NameAlias(alias = "T201")
    ValueHolder resultT201;

    @NameAlias(alias = "T202")
    ValueHolder resultT202;

    @NameAlias(alias = "T206")
    ValueHolder resultT206;

    @NameAlias(alias = "T207")
    ValueHolder resultT207;

    @NameAlias(alias = "T211")
    ValueHolder resultT211;

    @NameAlias(alias = "T212")
    ValueHolder resultT212;

    @NameAlias(alias = "T213")
    ValueHolder resultT213;

    /**
     * The only field filled from a ready-made ValueHolder, through setSource, rather than from a
     * provider call.
     */
    @NameAlias(alias = "T800")
    ValueHolder resultT800;

    @NameAlias(alias = "T801")
    ValueHolder resultT801;

    //将采集结果按分隔符拆分为count段, 失败时各段均标记为未成功
    private Map splitSegments(ValueProvider provider, int count) {
        // All count holders are created and put into the map before the provider runs, so callers
        // can always fetch keys 0 to count-1 without getting null, whatever happens afterwards.
        ValueHolder holderT;
        Map map = new HashMap();
        for (int i = 0; i < count; i++) {
            holderT = new ValueHolder();
            holderT.ok = false;
            map.put(i, holderT);
        }
        // Only a String result can succeed: any other type fails the cast, and a null result fails
        // the split, and both cases land in the catch below.
        try {
            System.currentTimeMillis();
            Object value = provider.provide();
            System.currentTimeMillis();
            // The separator is produced at run time, and String.split treats it as a regular
            // expression, so any regex metacharacters in it keep their regex meaning.
            String split = TokenCollector.decodeText("", 1);
            // A negative limit keeps trailing empty pieces: "a,b," split on "," gives three
            // pieces, "a", "b" and an empty one, where a limit of 0 would drop the last one and
            // give two.
            String[] splitarr = ((String) value).split(split, -2);
            // Pieces are taken only when their number matches count exactly. With count 3, a
            // result that splits into 2 or 4 pieces leaves every holder with ok false, a null
            // value and a null error, unlike the exception path, which does set error.
            if (splitarr.length == count) {
                for (int i = 0; i < count; i++) {
                    holderT = (ValueHolder) map.get(i);
                    holderT.value = splitarr[i];
                    holderT.ok = true;
                    map.put(i, holderT);
                }
            }
        } catch (Throwable t) {
            // A throwable from the provider, the cast or the split marks every holder failed and
            // gives all of them the same error text, so the caller cannot tell from the holders
            // which step failed.
            for (int i = 0; i < count; i++) {
                holderT = (ValueHolder) map.get(i);
                holderT.ok = false;
                holderT.error = "";
                map.put(i, holderT);
            }
        }

        return map;
    }

    /**
     * Builds a new holder instead of changing the input, copying ok and error unchanged, so a
     * piece can stay ok true while its value becomes -1L.
     */
    private ValueHolder parseLongResult(ValueHolder input) {
        ValueHolder holderResult = new ValueHolder();
        holderResult.error = input.error;
        holderResult.ok = input.ok;
        try {
            // A null value, a non-String value or text that is not a base-10 long all fall back to
            // -1L. For example, "42" gives 42L, while "4x" or "9999999999999999999", which
            // overflows, gives -1L.
            holderResult.value = Long.parseLong((String) input.value);
        } catch (Throwable t) {
            holderResult.value = -1L;
        }
        return holderResult;
    }

    /**
     * Sets ok only after provide returns, so a throwing provider leaves value null and ok false. A
     * provider that returns null still counts as ok true.
     */
    private ValueHolder fetchValue(ValueProvider provider) {
        ValueHolder holder = new ValueHolder();
        try {
            System.currentTimeMillis();
            holder.value = provider.provide();
            holder.ok = true;
            System.currentTimeMillis();
        } catch (Throwable throwable) {
            holder.ok = false;
            // This is the only place error is filled; a successful call leaves it null.
            holder.error = CollectorError.catchErr(throwable).toString();
        }
        return holder;
    }

    /**
     * Works like parseLongResult but for int: "123" gives 123, while "3000000000" exceeds the int
     * range and gives -1, even though the long variant would accept it.
     */
    private ValueHolder parseIntResult(ValueHolder input) {
        ValueHolder holder = new ValueHolder();
        holder.error = input.error;
        holder.ok = input.ok;
        try {
            holder.value = Integer.parseInt((String) input.value);
        } catch (Throwable throwable) {
            holder.value = -1;
        }
        return holder;
    }

    /**
     * Each setResult method stores a fresh holder from fetchValue in one field, replacing any
     * earlier holder; calling the method again runs the provider again.
     */
    public void setResultT39(ValueProvider value) {
        resultT39 = fetchValue(value);
    }

    public void setResultT53(ValueProvider value) {
        resultT53 = fetchValue(value);
    }

    public void setResultT85(ValueProvider value) {
        resultT85 = fetchValue(value);
    }


    /**
     * One provider call fills two fields. If the result does not split into exactly two pieces,
     * both fields receive failed holders together.
     */
    public void loadResultsT37(ValueProvider provider) {
        Map segments = this.splitSegments(provider, 2);
        this.resultT37 = (ValueHolder) segments.get(0);
        this.resultT38 = (ValueHolder) segments.get(1);
    }

    /**
     * Returns 0 on every call, whether or not the provider failed, so success has to be read from
     * resultT90.ok.
     */
    public int setResultT90(ValueProvider value) {

        resultT90 = fetchValue(value);
        return 0;
    }


    public void setResultT101(ValueProvider value) {
        resultT101 = fetchValue(value);
    }

    /**
     * Six pieces: the first four stay as text and the last two become int holders, so a piece "7"
     * is stored as Integer 7 and "n/a" as -1.
     */
    public void loadResultsT28(ValueProvider value) {
        Map splitSegments = this.splitSegments(value, 6);
        this.resultT28 = (ValueHolder) splitSegments.get(0);
        this.resultT29 = (ValueHolder) splitSegments.get(1);
        this.resultT30 = (ValueHolder) splitSegments.get(2);
        this.resultT31 = (ValueHolder) splitSegments.get(3);
        this.resultT32 = this.parseIntResult((ValueHolder) splitSegments.get(4));
        this.resultT33 = this.parseIntResult((ValueHolder) splitSegments.get(5));
    }


    public void setResultT132(ValueProvider provider) {
        this.resultT132 = this.fetchValue(provider);
    }


    /**
     * Seven pieces, the last two of which go to resultT79 and resultT80 rather than to the next
     * numbers; resultT72 to resultT78 are filled by other load methods.
     */
    public void loadResultsT67(ValueProvider provider) {
        Map segments = this.splitSegments(provider, 7);
        this.resultT67 = (ValueHolder) segments.get(0);
        this.resultT68 = (ValueHolder) segments.get(1);
        this.resultT69 = (ValueHolder) segments.get(2);
        this.resultT70 = (ValueHolder) segments.get(3);
        this.resultT71 = (ValueHolder) segments.get(4);
        this.resultT79 = (ValueHolder) segments.get(5);
        this.resultT80 = (ValueHolder) segments.get(6);
    }


    public void setResultT84(ValueProvider provider) {
        this.resultT84 = this.fetchValue(provider);
    }


    public void setResultT100(ValueProvider provider) {
        this.resultT100 = this.fetchValue(provider);
    }


    public void setResultT49(ValueProvider provider) {
        this.resultT49 = this.fetchValue(provider);
    }


    public void setResultT45(ValueProvider provider) {
        this.resultT45 = this.fetchValue(provider);
    }


    public int setResultT200(ValueProvider provider) {
        this.resultT200 = this.fetchValue(provider);
        return 0;
    }


    public void setResultT36(ValueProvider provider) {
        this.resultT36 = this.fetchValue(provider);
    }


    public void setResultT46(ValueProvider provider) {
        this.resultT46 = this.fetchValue(provider);
    }


    public void setResultT102(ValueProvider provider) {
        this.resultT102 = this.fetchValue(provider);
    }


    public void setResultT34(ValueProvider provider) {
        this.resultT34 = this.fetchValue(provider);
    }


    public void setResultT48(ValueProvider provider) {
        this.resultT48 = this.fetchValue(provider);
    }


    /**
     * All three pieces are parsed as long. After a failed split, the three holders therefore have
     * ok false and value -1L, because parseLongResult turns their null values into -1L.
     */
    public void loadResultsT42(ValueProvider provider) {
        Map segments = this.splitSegments(provider, 3);
        this.resultT42 = this.parseLongResult((ValueHolder) segments.get(0));
        this.resultT43 = this.parseLongResult((ValueHolder) segments.get(1));
        this.resultT44 = this.parseLongResult((ValueHolder) segments.get(2));
    }


    public void setResultT145(ValueProvider provider) {
        this.resultT145 = this.fetchValue(provider);
    }


    public void setResultT86(ValueProvider provider) {
        this.resultT86 = this.fetchValue(provider);
    }


    public void setResultT213(ValueProvider provider) {
        this.resultT213 = this.fetchValue(provider);
    }


    /**
     * Thirteen pieces map in order to resultT15 through resultT27. The count passed to
     * splitSegments has to equal the number of assignments, otherwise the extra fields read keys
     * that were never put and end up null.
     */
    public void loadResultsT15(ValueProvider value) {
        Map splitSegments = this.splitSegments(value, 13);
        this.resultT15 = (ValueHolder) splitSegments.get(0);
        this.resultT16 = (ValueHolder) splitSegments.get(1);
        this.resultT17 = (ValueHolder) splitSegments.get(2);
        this.resultT18 = (ValueHolder) splitSegments.get(3);
        this.resultT19 = (ValueHolder) splitSegments.get(4);
        this.resultT20 = (ValueHolder) splitSegments.get(5);
        this.resultT21 = (ValueHolder) splitSegments.get(6);
        this.resultT22 = (ValueHolder) splitSegments.get(7);
        this.resultT23 = (ValueHolder) splitSegments.get(8);
        this.resultT24 = (ValueHolder) splitSegments.get(9);
        this.resultT25 = (ValueHolder) splitSegments.get(10);
        this.resultT26 = (ValueHolder) splitSegments.get(11);
        this.resultT27 = (ValueHolder) splitSegments.get(12);
    }


    /**
     * The HelperJNI.exprot call runs after resultT51 is stored, and it runs even when the provider
     * failed, because fetchValue never rethrows.
     */
    public void setResultT51(ValueProvider value) {

        this.resultT51 = this.fetchValue(value);
        HelperJNI.exprot(11, -1);
    }


    public void setResultT126(ValueProvider provider) {
        this.resultT126 = this.fetchValue(provider);
    }

    /**
     * Twelve pieces: only the first is parsed as int, the next ten fill resultT5 to resultT14 as
     * text, and the last goes to resultT110.
     */
    public void loadResultsT4(ValueProvider provider) {
        Map splitSegments = this.splitSegments(provider, 12);
        this.resultT4 = this.parseIntResult((ValueHolder) splitSegments.get(0));
        this.resultT5 = (ValueHolder) splitSegments.get(1);
        this.resultT6 = (ValueHolder) splitSegments.get(2);
        this.resultT7 = (ValueHolder) splitSegments.get(3);
        this.resultT8 = (ValueHolder) splitSegments.get(4);
        this.resultT9 = (ValueHolder) splitSegments.get(5);
        this.resultT10 = (ValueHolder) splitSegments.get(6);
        this.resultT11 = (ValueHolder) splitSegments.get(7);
        this.resultT12 = (ValueHolder) splitSegments.get(8);
        this.resultT13 = (ValueHolder) splitSegments.get(9);
        this.resultT14 = (ValueHolder) splitSegments.get(10);
        this.resultT110 = (ValueHolder) splitSegments.get(11);
    }


    public void setResultT212(ValueProvider provider) {
        this.resultT212 = this.fetchValue(provider);
    }

    public void loadResultsT40(ValueProvider provider) {
        Map segments = this.splitSegments(provider, 2);
        this.resultT40 = (ValueHolder) segments.get(0);
        this.resultT41 = (ValueHolder) segments.get(1);
    }

    public void setResultT144(ValueProvider provider) {
        this.resultT144 = this.fetchValue(provider);
    }

    /**
     * Both pieces are parsed as long, so either field can hold -1L with ok true when its text is
     * not a number.
     */
    public void loadResultsT75(ValueProvider value) {
        Map splitSegments = this.splitSegments(value, 2);
        this.resultT75 = parseLongResult((ValueHolder) splitSegments.get(0));
        this.resultT76 = parseLongResult((ValueHolder) splitSegments.get(1));
    }

    public void setResultT108(ValueProvider provider) {
        this.resultT108 = this.fetchValue(provider);
    }

    public void setResultT105(ValueProvider provider) {
        this.resultT105 = this.fetchValue(provider);
    }

    public void setResultT103(ValueProvider provider) {
        this.resultT103 = this.fetchValue(provider);
    }

    public void setResultT82(ValueProvider provider) {
        this.resultT82 = this.fetchValue(provider);
    }

    public void setResultT118(ValueProvider provider) {
        this.resultT118 = this.fetchValue(provider);
    }

    public void setResultT134(ValueProvider provider) {
        this.resultT134 = this.fetchValue(provider);
    }

    public void setResultT138(ValueProvider provider) {
        this.resultT138 = this.fetchValue(provider);
    }

    public void setResultT111(ValueProvider provider) {
        this.resultT111 = this.fetchValue(provider);
    }

    public void loadResultsT77(ValueProvider provider) {
        Map segments = this.splitSegments(provider, 2);
        this.resultT77 = parseLongResult((ValueHolder) segments.get(0));
        this.resultT78 = parseLongResult((ValueHolder) segments.get(1));
    }

    public void setResultT127(ValueProvider provider) {
        this.resultT127 = this.fetchValue(provider);
    }

    /**
     * Mixed conversion: the first piece becomes a long while the other two stay as text, so
     * resultT72.value is a Long and resultT73.value is a String.
     */
    public void loadResultsT72(ValueProvider provider) {
        Map segments = this.splitSegments(provider, 3);
        this.resultT72 = this.parseLongResult((ValueHolder) segments.get(0));
        this.resultT73 = (ValueHolder) segments.get(1);
        this.resultT74 = (ValueHolder) segments.get(2);
    }

    public void setResultT60(ValueProvider provider) {
        this.resultT60 = this.fetchValue(provider);
    }

    public void setResultT98(ValueProvider provider) {
        this.resultT98 = this.fetchValue(provider);
    }

    public void setResultT52(ValueProvider provider) {
        this.resultT52 = this.fetchValue(provider);
    }

    public void setResultT107(ValueProvider provider) {
        this.resultT107 = this.fetchValue(provider);
    }

    /**
     * The second piece overwrites resultT144, the same field that setResultT144 fills, so the
     * stored holder depends on which of the two methods the caller runs last.
     */
    public void loadResultsT211(ValueProvider provider) {
        Map segments = this.splitSegments(provider, 2);
        this.resultT211 = (ValueHolder) segments.get(0);
        this.resultT144 = (ValueHolder) segments.get(1);
    }

    public void setResultT54(ValueProvider provider) {
        this.resultT54 = this.fetchValue(provider);
    }

    public void setResultT93(ValueProvider provider) {
        this.resultT93 = this.fetchValue(provider);
    }

    public void setResultT206(ValueProvider provider) {
        this.resultT206 = this.fetchValue(provider);
    }

    public void setResultT55(ValueProvider provider) {
        this.resultT55 = this.fetchValue(provider);
    }

    /**
     * Fills fields out of numeric order: piece 0 goes to resultT65 as an int, piece 1 to resultT64
     * as text, and piece 2 to resultT66 as an int.
     */
    public void loadResultsT65(ValueProvider provider) {
        Map segments = this.splitSegments(provider, 3);
        this.resultT65 = this.parseIntResult((ValueHolder) segments.get(0));
        this.resultT64 = (ValueHolder) segments.get(1);
        this.resultT66 = this.parseIntResult((ValueHolder) segments.get(2));
    }

    public void setResultT129(ValueProvider provider) {
        this.resultT129 = this.fetchValue(provider);
    }

    public void loadResultsT201(ValueProvider provider) {
        Map segments = this.splitSegments(provider, 2);
        this.resultT201 = (ValueHolder) segments.get(0);
        this.resultT202 = (ValueHolder) segments.get(1);
    }

    public void loadResultsT120(ValueProvider provider) {
        Map segments = this.splitSegments(provider, 2);
        this.resultT120 = (ValueHolder) segments.get(0);
        this.resultT121 = (ValueHolder) segments.get(1);
    }

    public void setResultT97(ValueProvider provider) {
        this.resultT97 = this.fetchValue(provider);
    }

    public void setResultT96(ValueProvider provider) {
        this.resultT96 = this.fetchValue(provider);
    }

    public void setResultT47(ValueProvider provider) {
        this.resultT47 = this.fetchValue(provider);
    }

    public void setResultT114(ValueProvider provider) {
        this.resultT114 = this.fetchValue(provider);
    }

    /**
     * Piece 0 goes to resultT57 and piece 1 to resultT56, the reverse of their numbers; all three
     * stay as text.
     */
    public void loadResultsT57(ValueProvider provider) {
        Map segments = this.splitSegments(provider, 3);
        this.resultT57 = (ValueHolder) segments.get(0);
        this.resultT56 = (ValueHolder) segments.get(1);
        this.resultT58 = (ValueHolder) segments.get(2);
    }

    public void setResultT35(ValueProvider provider) {
        this.resultT35 = this.fetchValue(provider);
    }

    public void setResultT106(ValueProvider provider) {
        this.resultT106 = this.fetchValue(provider);
    }

    public void setResultT801(ValueProvider provider) {
        this.resultT801 = this.fetchValue(provider);
    }

    /**
     * Only the third piece is parsed, as an int; the first two stay as text.
     */
    public void loadResultsT61(ValueProvider provider) {
        Map segments = this.splitSegments(provider, 3);
        this.resultT61 = (ValueHolder) segments.get(0);
        this.resultT62 = (ValueHolder) segments.get(1);
        this.resultT63 = this.parseIntResult((ValueHolder) segments.get(2));
    }

    public void setResultT91(ValueProvider provider) {
        this.resultT91 = this.fetchValue(provider);
    }

    public void setResultT135(ValueProvider provider) {
        this.resultT135 = this.fetchValue(provider);
    }

    public void setResultT92(ValueProvider provider) {
        this.resultT92 = this.fetchValue(provider);
    }

    public void setResultT123(ValueProvider provider) {
        this.resultT123 = this.fetchValue(provider);
    }

    public void setResultT88(ValueProvider provider) {
        this.resultT88 = this.fetchValue(provider);
    }

    public void loadResultsT112(ValueProvider provider) {
        Map segments = this.splitSegments(provider, 2);
        this.resultT112 = (ValueHolder) segments.get(0);
        this.resultT113 = (ValueHolder) segments.get(1);
    }

    public void setResultT104(ValueProvider provider) {
        this.resultT104 = this.fetchValue(provider);
    }

    public int setResultT87(ValueProvider provider) {
        this.resultT87 = this.fetchValue(provider);
        return 0;
    }

    public void setResultT146(ValueProvider provider) {
        this.resultT146 = this.fetchValue(provider);
    }

    public void setResultT50(ValueProvider provider) {
        this.resultT50 = this.fetchValue(provider);
    }

    public void setResultT207(ValueProvider provider) {
        this.resultT207 = this.fetchValue(provider);
    }


    /**
     * Stores resultT2 through fetchValue without splitting the result, and returns 0 in every
     * case.
     */
    public int setResultT2Int(ValueProvider value) {

        this.resultT2 = this.fetchValue(value);
        return 0;
    }


    /**
     * Spreads three pieces over fields that are not adjacent: resultT3 as text, resultT83 as an
     * int and resultT128 as text. Returns 0 even when the split failed.
     */
    public int loadSegmentsTriple(ValueProvider label) {

        Map splitSegments = this.splitSegments(label, 3);
        this.resultT3 = (ValueHolder) splitSegments.get(0);
        this.resultT83 = this.parseIntResult((ValueHolder) splitSegments.get(1));
        this.resultT128 = (ValueHolder) splitSegments.get(2);
        return 0;
    }

    /**
     * Fills resultT0 and resultT1 from one two-piece result and returns 0 regardless of the
     * outcome, so failure shows only in the holders' ok flags.
     */
    public int loadSegmentsPair(ValueProvider label) {

        Map splitSegments = this.splitSegments(label, 2);
        this.resultT0 = (ValueHolder) splitSegments.get(0);
        this.resultT1 = (ValueHolder) splitSegments.get(1);
        return 0;
    }

    /**
     * Stores the given holder object itself, with no provider call and no error capture, so later
     * changes the caller makes to that holder also show up in resultT800.
     */
    public void setSource(ValueHolder holder) {
        this.resultT800 = holder;
    }

    //按字符对还原为字节, 再逐字节链式异或解码
    public static String decodeText(String encoded, int key) {
        // Reads the input two characters at a time; an odd trailing character is ignored because
        // length is rounded down.
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                // A character's position in the lookup string gives one nibble: the first
                // character of a pair supplies the high four bits and the second the low four.
                int high = "".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // The mask depends only on key; for example, key 1 gives 1 ^ 0x5e = 0x5f. It is
            // applied to every byte after the first.
            byte mask = (byte) (key ^ 0x5e);
            // The first byte is decoded on its own with a fixed constant, without the chaining or
            // the key mask.
            bytes[0] ^= 0x35;
            byte previous = bytes[0];
            int i = 1;
            // Each later output byte is its input byte XOR the previous input byte XOR the mask.
            // Because previous takes current, which was saved before the overwrite, the chain runs
            // over the encoded bytes: encoded 0x10 then 0x20 with mask 0x5f gives 0x10 ^ 0x20 ^
            // 0x5f = 0x6f for the second byte.
            while (i < length) {
                byte current = bytes[i];
                bytes[i] = (byte) (previous ^ bytes[i] ^ mask);
                i++;
                previous = current;
            }
            // Turns the bytes into a String using the named charset; an unsupported name throws
            // and ends in the catch below.
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
