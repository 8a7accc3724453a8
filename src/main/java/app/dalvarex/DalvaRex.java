/*
 * Keeps static tables of drawable resource ids, draws shuffled selections from them, maps image
 * keys to string resources, and saves or updates one row through a content provider. nextTwelve or
 * nextTen picks the images to show into shownImages and a second pool into decoyImages.
 * fillTwelveChoices or fillTenChoices then copies decoys into an output array and puts three shown
 * images at the slots the caller picks. Every method works on the same static fields, and each
 * twelve-slot or ten-slot method returns one shared buffer, so a later call changes what an
 * earlier caller holds. The ten-slot pair also shares zeroOrOne: nextTen(true) fixes which pool is
 * shown, and fillTenChoices with true takes decoys from the other pool. No method is synchronized.
 */
package app.dalvarex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.abc.programming.app.exercisesforthebrain.R;
import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract.MathematicalColumns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// Static image tables and the two methods that draw random picks from them.
public class DalvaRex {

    /**
     * Written by saveOrUpdate and read right after on the same call. Because it is static, it
     * keeps its last value between calls and is never reset.
     */
    private static boolean recordExists;

    /**
     * Sized exactly for the 354 assignments in the static block, so every slot is non-null once
     * the class is loaded. threeShuffledImages, shuffleTwelve and shuffleTen reorder this array in
     * place, so its order after startup is whatever the last shuffle left and must not be relied
     * on.
     */
    private static final Integer[] allImages = new Integer[354];

    /**
     * Sized exactly for the 337 assignments in the static block. Like allImages, it is reordered
     * in place by threeShuffledBonusImages, shuffleTwelve and shuffleTen, so index positions carry
     * no lasting meaning.
     */
    private static final Integer[] bonusImages = new Integer[337];

    /**
     * The single output buffer that copyBaseTwelve, nextTwelve and fillTwelveChoices overwrite and
     * return. All three hand back this same object, so a caller that keeps the result of one call
     * sees it change on the next. Its starting values 1 to 12 are overwritten in full before any
     * of these methods returns it.
     */
    private static final Integer[] twelveImages = {
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12
    };

    /**
     * The ten-slot counterpart of twelveImages, overwritten and returned by copyBaseTen, nextTen
     * and fillTenChoices. Every caller receives the same array object.
     */
    private static final Integer[] tenImages = new Integer[]{
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10
    };

    /**
     * A fixed-size list backed by a two-element array. Collections.shuffle may swap its two
     * entries but can never change its size. Element 0 is the pool selector: nextTen writes it by
     * shuffling, and fillTenChoices reads it without shuffling, so the two methods agree on which
     * pool is shown and which supplies decoys.
     */
    private static final List<Integer> zeroOrOne = Arrays.asList(new Integer[]{0, 1});

    /**
     * Holds 14 ids, ic_image553 through ic_image566, the same ids that bonusImages holds at
     * indices 0 to 13 before any shuffle. No method passes this array to a shuffle, so its order
     * stays fixed. copyBaseTwelve and copyBaseTen always give the same leading 12 or 10 ids.
     */
    private static final Integer[] firstBonusImages = new Integer[]{
            R.drawable.ic_image553, R.drawable.ic_image554, R.drawable.ic_image555,
            R.drawable.ic_image556, R.drawable.ic_image557, R.drawable.ic_image558, R.drawable.ic_image559,
            R.drawable.ic_image560, R.drawable.ic_image561, R.drawable.ic_image562, R.drawable.ic_image563,
            R.drawable.ic_image564, R.drawable.ic_image565, R.drawable.ic_image566
    };

    /**
     * This field is not final, so it can be pointed at another array. It holds the same values as
     * decoyImages, but the two are separate arrays, and a write to one leaves the other
     * unchanged.
     */
    private static Integer[] shownImages = new Integer[]{
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24,
            25, 26, 27, 28, 29, 30
    };

    /**
     * This is a separate array from shownImages with equal contents, 1 through 30, and it is
     * likewise not final.
     */
    private static Integer[] decoyImages = new Integer[]{
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24,
            25, 26, 27, 28, 29, 30
    };

    static {
        // Static initialization runs once when the class is first used, before any static method
        // body, so the methods never see allImages or bonusImages with null slots. Up to index
        // 323, index i holds ic_image(i+1), so allImages[0] is ic_image1 and allImages[323] is
        // ic_image324.
        allImages[0] = R.drawable.ic_image1;
        allImages[1] = R.drawable.ic_image2;
        allImages[2] = R.drawable.ic_image3;
        allImages[3] = R.drawable.ic_image4;
        allImages[4] = R.drawable.ic_image5;
        allImages[5] = R.drawable.ic_image6;
        allImages[6] = R.drawable.ic_image7;
        allImages[7] = R.drawable.ic_image8;
        allImages[8] = R.drawable.ic_image9;
        allImages[9] = R.drawable.ic_image10;
        allImages[10] = R.drawable.ic_image11;
        allImages[11] = R.drawable.ic_image12;
        allImages[12] = R.drawable.ic_image13;
        allImages[13] = R.drawable.ic_image14;
        allImages[14] = R.drawable.ic_image15;
        allImages[15] = R.drawable.ic_image16;
        allImages[16] = R.drawable.ic_image17;
        allImages[17] = R.drawable.ic_image18;
        allImages[18] = R.drawable.ic_image19;
        allImages[19] = R.drawable.ic_image20;
        allImages[20] = R.drawable.ic_image21;
        allImages[21] = R.drawable.ic_image22;
        allImages[22] = R.drawable.ic_image23;
        allImages[23] = R.drawable.ic_image24;
        allImages[24] = R.drawable.ic_image25;
        allImages[25] = R.drawable.ic_image26;
        allImages[26] = R.drawable.ic_image27;
        allImages[27] = R.drawable.ic_image28;
        allImages[28] = R.drawable.ic_image29;
        allImages[29] = R.drawable.ic_image30;
        allImages[30] = R.drawable.ic_image31;
        allImages[31] = R.drawable.ic_image32;
        allImages[32] = R.drawable.ic_image33;
        allImages[33] = R.drawable.ic_image34;
        allImages[34] = R.drawable.ic_image35;
        allImages[35] = R.drawable.ic_image36;
        allImages[36] = R.drawable.ic_image37;
        allImages[37] = R.drawable.ic_image38;
        allImages[38] = R.drawable.ic_image39;
        allImages[39] = R.drawable.ic_image40;
        allImages[40] = R.drawable.ic_image41;
        allImages[41] = R.drawable.ic_image42;
        allImages[42] = R.drawable.ic_image43;
        allImages[43] = R.drawable.ic_image44;
        allImages[44] = R.drawable.ic_image45;
        allImages[45] = R.drawable.ic_image46;
        allImages[46] = R.drawable.ic_image47;
        allImages[47] = R.drawable.ic_image48;
        allImages[48] = R.drawable.ic_image49;
        allImages[49] = R.drawable.ic_image50;
        allImages[50] = R.drawable.ic_image51;
        allImages[51] = R.drawable.ic_image52;
        allImages[52] = R.drawable.ic_image53;
        allImages[53] = R.drawable.ic_image54;
        allImages[54] = R.drawable.ic_image55;
        allImages[55] = R.drawable.ic_image56;
        allImages[56] = R.drawable.ic_image57;
        allImages[57] = R.drawable.ic_image58;
        allImages[58] = R.drawable.ic_image59;
        allImages[59] = R.drawable.ic_image60;
        allImages[60] = R.drawable.ic_image61;
        allImages[61] = R.drawable.ic_image62;
        allImages[62] = R.drawable.ic_image63;
        allImages[63] = R.drawable.ic_image64;
        allImages[64] = R.drawable.ic_image65;
        allImages[65] = R.drawable.ic_image66;
        allImages[66] = R.drawable.ic_image67;
        allImages[67] = R.drawable.ic_image68;
        allImages[68] = R.drawable.ic_image69;
        allImages[69] = R.drawable.ic_image70;
        allImages[70] = R.drawable.ic_image71;
        allImages[71] = R.drawable.ic_image72;
        allImages[72] = R.drawable.ic_image73;
        allImages[73] = R.drawable.ic_image74;
        allImages[74] = R.drawable.ic_image75;
        allImages[75] = R.drawable.ic_image76;
        allImages[76] = R.drawable.ic_image77;
        allImages[77] = R.drawable.ic_image78;
        allImages[78] = R.drawable.ic_image79;
        allImages[79] = R.drawable.ic_image80;
        allImages[80] = R.drawable.ic_image81;
        allImages[81] = R.drawable.ic_image82;
        allImages[82] = R.drawable.ic_image83;
        allImages[83] = R.drawable.ic_image84;
        allImages[84] = R.drawable.ic_image85;
        allImages[85] = R.drawable.ic_image86;
        allImages[86] = R.drawable.ic_image87;
        allImages[87] = R.drawable.ic_image88;
        allImages[88] = R.drawable.ic_image89;
        allImages[89] = R.drawable.ic_image90;
        allImages[90] = R.drawable.ic_image91;
        allImages[91] = R.drawable.ic_image92;
        allImages[92] = R.drawable.ic_image93;
        allImages[93] = R.drawable.ic_image94;
        allImages[94] = R.drawable.ic_image95;
        allImages[95] = R.drawable.ic_image96;
        allImages[96] = R.drawable.ic_image97;
        allImages[97] = R.drawable.ic_image98;
        allImages[98] = R.drawable.ic_image99;
        allImages[99] = R.drawable.ic_image100;
        allImages[100] = R.drawable.ic_image101;
        allImages[101] = R.drawable.ic_image102;
        allImages[102] = R.drawable.ic_image103;
        allImages[103] = R.drawable.ic_image104;
        allImages[104] = R.drawable.ic_image105;
        allImages[105] = R.drawable.ic_image106;
        allImages[106] = R.drawable.ic_image107;
        allImages[107] = R.drawable.ic_image108;
        allImages[108] = R.drawable.ic_image109;
        allImages[109] = R.drawable.ic_image110;
        allImages[110] = R.drawable.ic_image111;
        allImages[111] = R.drawable.ic_image112;
        allImages[112] = R.drawable.ic_image113;
        allImages[113] = R.drawable.ic_image114;
        allImages[114] = R.drawable.ic_image115;
        allImages[115] = R.drawable.ic_image116;
        allImages[116] = R.drawable.ic_image117;
        allImages[117] = R.drawable.ic_image118;
        allImages[118] = R.drawable.ic_image119;
        allImages[119] = R.drawable.ic_image120;
        allImages[120] = R.drawable.ic_image121;
        allImages[121] = R.drawable.ic_image122;
        allImages[122] = R.drawable.ic_image123;
        allImages[123] = R.drawable.ic_image124;
        allImages[124] = R.drawable.ic_image125;
        allImages[125] = R.drawable.ic_image126;
        allImages[126] = R.drawable.ic_image127;
        allImages[127] = R.drawable.ic_image128;
        allImages[128] = R.drawable.ic_image129;
        allImages[129] = R.drawable.ic_image130;
        allImages[130] = R.drawable.ic_image131;
        allImages[131] = R.drawable.ic_image132;
        allImages[132] = R.drawable.ic_image133;
        allImages[133] = R.drawable.ic_image134;
        allImages[134] = R.drawable.ic_image135;
        allImages[135] = R.drawable.ic_image136;
        allImages[136] = R.drawable.ic_image137;
        allImages[137] = R.drawable.ic_image138;
        allImages[138] = R.drawable.ic_image139;
        allImages[139] = R.drawable.ic_image140;
        allImages[140] = R.drawable.ic_image141;
        allImages[141] = R.drawable.ic_image142;
        allImages[142] = R.drawable.ic_image143;
        allImages[143] = R.drawable.ic_image144;
        allImages[144] = R.drawable.ic_image145;
        allImages[145] = R.drawable.ic_image146;
        allImages[146] = R.drawable.ic_image147;
        allImages[147] = R.drawable.ic_image148;
        allImages[148] = R.drawable.ic_image149;
        allImages[149] = R.drawable.ic_image150;
        allImages[150] = R.drawable.ic_image151;
        allImages[151] = R.drawable.ic_image152;
        allImages[152] = R.drawable.ic_image153;
        allImages[153] = R.drawable.ic_image154;
        allImages[154] = R.drawable.ic_image155;
        allImages[155] = R.drawable.ic_image156;
        allImages[156] = R.drawable.ic_image157;
        allImages[157] = R.drawable.ic_image158;
        allImages[158] = R.drawable.ic_image159;
        allImages[159] = R.drawable.ic_image160;
        allImages[160] = R.drawable.ic_image161;
        allImages[161] = R.drawable.ic_image162;
        allImages[162] = R.drawable.ic_image163;
        allImages[163] = R.drawable.ic_image164;
        allImages[164] = R.drawable.ic_image165;
        allImages[165] = R.drawable.ic_image166;
        allImages[166] = R.drawable.ic_image167;
        allImages[167] = R.drawable.ic_image168;
        allImages[168] = R.drawable.ic_image169;
        allImages[169] = R.drawable.ic_image170;
        allImages[170] = R.drawable.ic_image171;
        allImages[171] = R.drawable.ic_image172;
        allImages[172] = R.drawable.ic_image173;
        allImages[173] = R.drawable.ic_image174;
        allImages[174] = R.drawable.ic_image175;
        allImages[175] = R.drawable.ic_image176;
        allImages[176] = R.drawable.ic_image177;
        allImages[177] = R.drawable.ic_image178;
        allImages[178] = R.drawable.ic_image179;
        allImages[179] = R.drawable.ic_image180;
        allImages[180] = R.drawable.ic_image181;
        allImages[181] = R.drawable.ic_image182;
        allImages[182] = R.drawable.ic_image183;
        allImages[183] = R.drawable.ic_image184;
        allImages[184] = R.drawable.ic_image185;
        allImages[185] = R.drawable.ic_image186;
        allImages[186] = R.drawable.ic_image187;
        allImages[187] = R.drawable.ic_image188;
        allImages[188] = R.drawable.ic_image189;
        allImages[189] = R.drawable.ic_image190;
        allImages[190] = R.drawable.ic_image191;
        allImages[191] = R.drawable.ic_image192;
        allImages[192] = R.drawable.ic_image193;
        allImages[193] = R.drawable.ic_image194;
        allImages[194] = R.drawable.ic_image195;
        allImages[195] = R.drawable.ic_image196;
        allImages[196] = R.drawable.ic_image197;
        allImages[197] = R.drawable.ic_image198;
        allImages[198] = R.drawable.ic_image199;
        allImages[199] = R.drawable.ic_image200;
        allImages[200] = R.drawable.ic_image201;
        allImages[201] = R.drawable.ic_image202;
        allImages[202] = R.drawable.ic_image203;
        allImages[203] = R.drawable.ic_image204;
        allImages[204] = R.drawable.ic_image205;
        allImages[205] = R.drawable.ic_image206;
        allImages[206] = R.drawable.ic_image207;
        allImages[207] = R.drawable.ic_image208;
        allImages[208] = R.drawable.ic_image209;
        allImages[209] = R.drawable.ic_image210;
        allImages[210] = R.drawable.ic_image211;
        allImages[211] = R.drawable.ic_image212;
        allImages[212] = R.drawable.ic_image213;
        allImages[213] = R.drawable.ic_image214;
        allImages[214] = R.drawable.ic_image215;
        allImages[215] = R.drawable.ic_image216;
        allImages[216] = R.drawable.ic_image217;
        allImages[217] = R.drawable.ic_image218;
        allImages[218] = R.drawable.ic_image219;
        allImages[219] = R.drawable.ic_image220;
        allImages[220] = R.drawable.ic_image221;
        allImages[221] = R.drawable.ic_image222;
        allImages[222] = R.drawable.ic_image223;
        allImages[223] = R.drawable.ic_image224;
        allImages[224] = R.drawable.ic_image225;
        allImages[225] = R.drawable.ic_image226;
        allImages[226] = R.drawable.ic_image227;
        allImages[227] = R.drawable.ic_image228;
        allImages[228] = R.drawable.ic_image229;
        allImages[229] = R.drawable.ic_image230;
        allImages[230] = R.drawable.ic_image231;
        allImages[231] = R.drawable.ic_image232;
        allImages[232] = R.drawable.ic_image233;
        allImages[233] = R.drawable.ic_image234;
        allImages[234] = R.drawable.ic_image235;
        allImages[235] = R.drawable.ic_image236;
        allImages[236] = R.drawable.ic_image237;
        allImages[237] = R.drawable.ic_image238;
        allImages[238] = R.drawable.ic_image239;
        allImages[239] = R.drawable.ic_image240;
        allImages[240] = R.drawable.ic_image241;
        allImages[241] = R.drawable.ic_image242;
        allImages[242] = R.drawable.ic_image243;
        allImages[243] = R.drawable.ic_image244;
        allImages[244] = R.drawable.ic_image245;
        allImages[245] = R.drawable.ic_image246;
        allImages[246] = R.drawable.ic_image247;
        allImages[247] = R.drawable.ic_image248;
        allImages[248] = R.drawable.ic_image249;
        allImages[249] = R.drawable.ic_image250;
        allImages[250] = R.drawable.ic_image251;
        allImages[251] = R.drawable.ic_image252;
        allImages[252] = R.drawable.ic_image253;
        allImages[253] = R.drawable.ic_image254;
        allImages[254] = R.drawable.ic_image255;
        allImages[255] = R.drawable.ic_image256;
        allImages[256] = R.drawable.ic_image257;
        allImages[257] = R.drawable.ic_image258;
        allImages[258] = R.drawable.ic_image259;
        allImages[259] = R.drawable.ic_image260;
        allImages[260] = R.drawable.ic_image261;
        allImages[261] = R.drawable.ic_image262;
        allImages[262] = R.drawable.ic_image263;
        allImages[263] = R.drawable.ic_image264;
        allImages[264] = R.drawable.ic_image265;
        allImages[265] = R.drawable.ic_image266;
        allImages[266] = R.drawable.ic_image267;
        allImages[267] = R.drawable.ic_image268;
        allImages[268] = R.drawable.ic_image269;
        allImages[269] = R.drawable.ic_image270;
        allImages[270] = R.drawable.ic_image271;
        allImages[271] = R.drawable.ic_image272;
        allImages[272] = R.drawable.ic_image273;
        allImages[273] = R.drawable.ic_image274;
        allImages[274] = R.drawable.ic_image275;
        allImages[275] = R.drawable.ic_image276;
        allImages[276] = R.drawable.ic_image277;
        allImages[277] = R.drawable.ic_image278;
        allImages[278] = R.drawable.ic_image279;
        allImages[279] = R.drawable.ic_image280;
        allImages[280] = R.drawable.ic_image281;
        allImages[281] = R.drawable.ic_image282;
        allImages[282] = R.drawable.ic_image283;
        allImages[283] = R.drawable.ic_image284;
        allImages[284] = R.drawable.ic_image285;
        allImages[285] = R.drawable.ic_image286;
        allImages[286] = R.drawable.ic_image287;
        allImages[287] = R.drawable.ic_image288;
        allImages[288] = R.drawable.ic_image289;
        allImages[289] = R.drawable.ic_image290;
        allImages[290] = R.drawable.ic_image291;
        allImages[291] = R.drawable.ic_image292;
        allImages[292] = R.drawable.ic_image293;
        allImages[293] = R.drawable.ic_image294;
        allImages[294] = R.drawable.ic_image295;
        allImages[295] = R.drawable.ic_image296;
        allImages[296] = R.drawable.ic_image297;
        allImages[297] = R.drawable.ic_image298;
        allImages[298] = R.drawable.ic_image299;
        allImages[299] = R.drawable.ic_image300;
        allImages[300] = R.drawable.ic_image301;
        allImages[301] = R.drawable.ic_image302;
        allImages[302] = R.drawable.ic_image303;
        allImages[303] = R.drawable.ic_image304;
        allImages[304] = R.drawable.ic_image305;
        allImages[305] = R.drawable.ic_image306;
        allImages[306] = R.drawable.ic_image307;
        allImages[307] = R.drawable.ic_image308;
        allImages[308] = R.drawable.ic_image309;
        allImages[309] = R.drawable.ic_image310;
        allImages[310] = R.drawable.ic_image311;
        allImages[311] = R.drawable.ic_image312;
        allImages[312] = R.drawable.ic_image313;
        allImages[313] = R.drawable.ic_image314;
        allImages[314] = R.drawable.ic_image315;
        allImages[315] = R.drawable.ic_image316;
        allImages[316] = R.drawable.ic_image317;
        allImages[317] = R.drawable.ic_image318;
        allImages[318] = R.drawable.ic_image319;
        allImages[319] = R.drawable.ic_image320;
        allImages[320] = R.drawable.ic_image321;
        allImages[321] = R.drawable.ic_image322;
        allImages[322] = R.drawable.ic_image323;
        allImages[323] = R.drawable.ic_image324;
        // From here on the offset changes to i+2, because ic_image325 has no slot in allImages.
        // allImages[324] holds ic_image326, and the shuffling methods can never return
        // ic_image325, although resolveImage still has a case for its key.
        allImages[324] = R.drawable.ic_image326;
        allImages[325] = R.drawable.ic_image327;
        allImages[326] = R.drawable.ic_image328;
        allImages[327] = R.drawable.ic_image329;
        allImages[328] = R.drawable.ic_image330;
        allImages[329] = R.drawable.ic_image331;
        allImages[330] = R.drawable.ic_image332;
        allImages[331] = R.drawable.ic_image333;
        allImages[332] = R.drawable.ic_image334;
        allImages[333] = R.drawable.ic_image335;
        allImages[334] = R.drawable.ic_image336;
        allImages[335] = R.drawable.ic_image337;
        allImages[336] = R.drawable.ic_image338;
        allImages[337] = R.drawable.ic_image339;
        allImages[338] = R.drawable.ic_image340;
        allImages[339] = R.drawable.ic_image341;
        allImages[340] = R.drawable.ic_image342;
        allImages[341] = R.drawable.ic_image343;
        allImages[342] = R.drawable.ic_image344;
        allImages[343] = R.drawable.ic_image345;
        allImages[344] = R.drawable.ic_image346;
        allImages[345] = R.drawable.ic_image347;
        allImages[346] = R.drawable.ic_image348;
        allImages[347] = R.drawable.ic_image349;
        allImages[348] = R.drawable.ic_image350;
        allImages[349] = R.drawable.ic_image351;
        allImages[350] = R.drawable.ic_image352;
        allImages[351] = R.drawable.ic_image353;
        allImages[352] = R.drawable.ic_image354;
        // The last assignment fills index 353, the final slot of the 354-element array. The names
        // covered are ic_image1 to ic_image355 minus ic_image325, 355 - 1 = 354 entries.
        allImages[353] = R.drawable.ic_image355;

        // bonusImages uses a fixed offset: index i holds ic_image(i+553). For example,
        // bonusImages[0] is ic_image553, bonusImages[100] is ic_image653 and bonusImages[336] is
        // ic_image889, with no gaps.
        bonusImages[0] = R.drawable.ic_image553;
        bonusImages[1] = R.drawable.ic_image554;
        bonusImages[2] = R.drawable.ic_image555;
        bonusImages[3] = R.drawable.ic_image556;
        bonusImages[4] = R.drawable.ic_image557;
        bonusImages[5] = R.drawable.ic_image558;
        bonusImages[6] = R.drawable.ic_image559;
        bonusImages[7] = R.drawable.ic_image560;
        bonusImages[8] = R.drawable.ic_image561;
        bonusImages[9] = R.drawable.ic_image562;
        bonusImages[10] = R.drawable.ic_image563;
        bonusImages[11] = R.drawable.ic_image564;
        bonusImages[12] = R.drawable.ic_image565;
        bonusImages[13] = R.drawable.ic_image566;
        bonusImages[14] = R.drawable.ic_image567;
        bonusImages[15] = R.drawable.ic_image568;
        bonusImages[16] = R.drawable.ic_image569;
        bonusImages[17] = R.drawable.ic_image570;
        bonusImages[18] = R.drawable.ic_image571;
        bonusImages[19] = R.drawable.ic_image572;
        bonusImages[20] = R.drawable.ic_image573;
        bonusImages[21] = R.drawable.ic_image574;
        bonusImages[22] = R.drawable.ic_image575;
        bonusImages[23] = R.drawable.ic_image576;
        bonusImages[24] = R.drawable.ic_image577;
        bonusImages[25] = R.drawable.ic_image578;
        bonusImages[26] = R.drawable.ic_image579;
        bonusImages[27] = R.drawable.ic_image580;
        bonusImages[28] = R.drawable.ic_image581;
        bonusImages[29] = R.drawable.ic_image582;
        bonusImages[30] = R.drawable.ic_image583;
        bonusImages[31] = R.drawable.ic_image584;
        bonusImages[32] = R.drawable.ic_image585;
        bonusImages[33] = R.drawable.ic_image586;
        bonusImages[34] = R.drawable.ic_image587;
        bonusImages[35] = R.drawable.ic_image588;
        bonusImages[36] = R.drawable.ic_image589;
        bonusImages[37] = R.drawable.ic_image590;
        bonusImages[38] = R.drawable.ic_image591;
        bonusImages[39] = R.drawable.ic_image592;
        bonusImages[40] = R.drawable.ic_image593;
        bonusImages[41] = R.drawable.ic_image594;
        bonusImages[42] = R.drawable.ic_image595;
        bonusImages[43] = R.drawable.ic_image596;
        bonusImages[44] = R.drawable.ic_image597;
        bonusImages[45] = R.drawable.ic_image598;
        bonusImages[46] = R.drawable.ic_image599;
        bonusImages[47] = R.drawable.ic_image600;
        bonusImages[48] = R.drawable.ic_image601;
        bonusImages[49] = R.drawable.ic_image602;
        bonusImages[50] = R.drawable.ic_image603;
        bonusImages[51] = R.drawable.ic_image604;
        bonusImages[52] = R.drawable.ic_image605;
        bonusImages[53] = R.drawable.ic_image606;
        bonusImages[54] = R.drawable.ic_image607;
        bonusImages[55] = R.drawable.ic_image608;
        bonusImages[56] = R.drawable.ic_image609;
        bonusImages[57] = R.drawable.ic_image610;
        bonusImages[58] = R.drawable.ic_image611;
        bonusImages[59] = R.drawable.ic_image612;
        bonusImages[60] = R.drawable.ic_image613;
        bonusImages[61] = R.drawable.ic_image614;
        bonusImages[62] = R.drawable.ic_image615;
        bonusImages[63] = R.drawable.ic_image616;
        bonusImages[64] = R.drawable.ic_image617;
        bonusImages[65] = R.drawable.ic_image618;
        bonusImages[66] = R.drawable.ic_image619;
        bonusImages[67] = R.drawable.ic_image620;
        bonusImages[68] = R.drawable.ic_image621;
        bonusImages[69] = R.drawable.ic_image622;
        bonusImages[70] = R.drawable.ic_image623;
        bonusImages[71] = R.drawable.ic_image624;
        bonusImages[72] = R.drawable.ic_image625;
        bonusImages[73] = R.drawable.ic_image626;
        bonusImages[74] = R.drawable.ic_image627;
        bonusImages[75] = R.drawable.ic_image628;
        bonusImages[76] = R.drawable.ic_image629;
        bonusImages[77] = R.drawable.ic_image630;
        bonusImages[78] = R.drawable.ic_image631;
        bonusImages[79] = R.drawable.ic_image632;
        bonusImages[80] = R.drawable.ic_image633;
        bonusImages[81] = R.drawable.ic_image634;
        bonusImages[82] = R.drawable.ic_image635;
        bonusImages[83] = R.drawable.ic_image636;
        bonusImages[84] = R.drawable.ic_image637;
        bonusImages[85] = R.drawable.ic_image638;
        bonusImages[86] = R.drawable.ic_image639;
        bonusImages[87] = R.drawable.ic_image640;
        bonusImages[88] = R.drawable.ic_image641;
        bonusImages[89] = R.drawable.ic_image642;
        bonusImages[90] = R.drawable.ic_image643;
        bonusImages[91] = R.drawable.ic_image644;
        bonusImages[92] = R.drawable.ic_image645;
        bonusImages[93] = R.drawable.ic_image646;
        bonusImages[94] = R.drawable.ic_image647;
        bonusImages[95] = R.drawable.ic_image648;
        bonusImages[96] = R.drawable.ic_image649;
        bonusImages[97] = R.drawable.ic_image650;
        bonusImages[98] = R.drawable.ic_image651;
        bonusImages[99] = R.drawable.ic_image652;
        bonusImages[100] = R.drawable.ic_image653;
        bonusImages[101] = R.drawable.ic_image654;
        bonusImages[102] = R.drawable.ic_image655;
        bonusImages[103] = R.drawable.ic_image656;
        bonusImages[104] = R.drawable.ic_image657;
        bonusImages[105] = R.drawable.ic_image658;
        bonusImages[106] = R.drawable.ic_image659;
        bonusImages[107] = R.drawable.ic_image660;
        bonusImages[108] = R.drawable.ic_image661;
        bonusImages[109] = R.drawable.ic_image662;
        bonusImages[110] = R.drawable.ic_image663;
        bonusImages[111] = R.drawable.ic_image664;
        bonusImages[112] = R.drawable.ic_image665;
        bonusImages[113] = R.drawable.ic_image666;
        bonusImages[114] = R.drawable.ic_image667;
        bonusImages[115] = R.drawable.ic_image668;
        bonusImages[116] = R.drawable.ic_image669;
        bonusImages[117] = R.drawable.ic_image670;
        bonusImages[118] = R.drawable.ic_image671;
        bonusImages[119] = R.drawable.ic_image672;
        bonusImages[120] = R.drawable.ic_image673;
        bonusImages[121] = R.drawable.ic_image674;
        bonusImages[122] = R.drawable.ic_image675;
        bonusImages[123] = R.drawable.ic_image676;
        bonusImages[124] = R.drawable.ic_image677;
        bonusImages[125] = R.drawable.ic_image678;
        bonusImages[126] = R.drawable.ic_image679;
        bonusImages[127] = R.drawable.ic_image680;
        bonusImages[128] = R.drawable.ic_image681;
        bonusImages[129] = R.drawable.ic_image682;
        bonusImages[130] = R.drawable.ic_image683;
        bonusImages[131] = R.drawable.ic_image684;
        bonusImages[132] = R.drawable.ic_image685;
        bonusImages[133] = R.drawable.ic_image686;
        bonusImages[134] = R.drawable.ic_image687;
        bonusImages[135] = R.drawable.ic_image688;
        bonusImages[136] = R.drawable.ic_image689;
        bonusImages[137] = R.drawable.ic_image690;
        bonusImages[138] = R.drawable.ic_image691;
        bonusImages[139] = R.drawable.ic_image692;
        bonusImages[140] = R.drawable.ic_image693;
        bonusImages[141] = R.drawable.ic_image694;
        bonusImages[142] = R.drawable.ic_image695;
        bonusImages[143] = R.drawable.ic_image696;
        bonusImages[144] = R.drawable.ic_image697;
        bonusImages[145] = R.drawable.ic_image698;
        bonusImages[146] = R.drawable.ic_image699;
        bonusImages[147] = R.drawable.ic_image700;
        bonusImages[148] = R.drawable.ic_image701;
        bonusImages[149] = R.drawable.ic_image702;
        bonusImages[150] = R.drawable.ic_image703;
        bonusImages[151] = R.drawable.ic_image704;
        bonusImages[152] = R.drawable.ic_image705;
        bonusImages[153] = R.drawable.ic_image706;
        bonusImages[154] = R.drawable.ic_image707;
        bonusImages[155] = R.drawable.ic_image708;
        bonusImages[156] = R.drawable.ic_image709;
        bonusImages[157] = R.drawable.ic_image710;
        bonusImages[158] = R.drawable.ic_image711;
        bonusImages[159] = R.drawable.ic_image712;
        bonusImages[160] = R.drawable.ic_image713;
        bonusImages[161] = R.drawable.ic_image714;
        bonusImages[162] = R.drawable.ic_image715;
        bonusImages[163] = R.drawable.ic_image716;
        bonusImages[164] = R.drawable.ic_image717;
        bonusImages[165] = R.drawable.ic_image718;
        bonusImages[166] = R.drawable.ic_image719;
        bonusImages[167] = R.drawable.ic_image720;
        bonusImages[168] = R.drawable.ic_image721;
        bonusImages[169] = R.drawable.ic_image722;
        bonusImages[170] = R.drawable.ic_image723;
        bonusImages[171] = R.drawable.ic_image724;
        bonusImages[172] = R.drawable.ic_image725;
        bonusImages[173] = R.drawable.ic_image726;
        bonusImages[174] = R.drawable.ic_image727;
        bonusImages[175] = R.drawable.ic_image728;
        bonusImages[176] = R.drawable.ic_image729;
        bonusImages[177] = R.drawable.ic_image730;
        bonusImages[178] = R.drawable.ic_image731;
        bonusImages[179] = R.drawable.ic_image732;
        bonusImages[180] = R.drawable.ic_image733;
        bonusImages[181] = R.drawable.ic_image734;
        bonusImages[182] = R.drawable.ic_image735;
        bonusImages[183] = R.drawable.ic_image736;
        bonusImages[184] = R.drawable.ic_image737;
        bonusImages[185] = R.drawable.ic_image738;
        bonusImages[186] = R.drawable.ic_image739;
        bonusImages[187] = R.drawable.ic_image740;
        bonusImages[188] = R.drawable.ic_image741;
        bonusImages[189] = R.drawable.ic_image742;
        bonusImages[190] = R.drawable.ic_image743;
        bonusImages[191] = R.drawable.ic_image744;
        bonusImages[192] = R.drawable.ic_image745;
        bonusImages[193] = R.drawable.ic_image746;
        bonusImages[194] = R.drawable.ic_image747;
        bonusImages[195] = R.drawable.ic_image748;
        bonusImages[196] = R.drawable.ic_image749;
        bonusImages[197] = R.drawable.ic_image750;
        bonusImages[198] = R.drawable.ic_image751;
        bonusImages[199] = R.drawable.ic_image752;
        bonusImages[200] = R.drawable.ic_image753;
        bonusImages[201] = R.drawable.ic_image754;
        bonusImages[202] = R.drawable.ic_image755;
        bonusImages[203] = R.drawable.ic_image756;
        bonusImages[204] = R.drawable.ic_image757;
        bonusImages[205] = R.drawable.ic_image758;
        bonusImages[206] = R.drawable.ic_image759;
        bonusImages[207] = R.drawable.ic_image760;
        bonusImages[208] = R.drawable.ic_image761;
        bonusImages[209] = R.drawable.ic_image762;
        bonusImages[210] = R.drawable.ic_image763;
        bonusImages[211] = R.drawable.ic_image764;
        bonusImages[212] = R.drawable.ic_image765;
        bonusImages[213] = R.drawable.ic_image766;
        bonusImages[214] = R.drawable.ic_image767;
        bonusImages[215] = R.drawable.ic_image768;
        bonusImages[216] = R.drawable.ic_image769;
        bonusImages[217] = R.drawable.ic_image770;
        bonusImages[218] = R.drawable.ic_image771;
        bonusImages[219] = R.drawable.ic_image772;
        bonusImages[220] = R.drawable.ic_image773;
        bonusImages[221] = R.drawable.ic_image774;
        bonusImages[222] = R.drawable.ic_image775;
        bonusImages[223] = R.drawable.ic_image776;
        bonusImages[224] = R.drawable.ic_image777;
        bonusImages[225] = R.drawable.ic_image778;
        bonusImages[226] = R.drawable.ic_image779;
        bonusImages[227] = R.drawable.ic_image780;
        bonusImages[228] = R.drawable.ic_image781;
        bonusImages[229] = R.drawable.ic_image782;
        bonusImages[230] = R.drawable.ic_image783;
        bonusImages[231] = R.drawable.ic_image784;
        bonusImages[232] = R.drawable.ic_image785;
        bonusImages[233] = R.drawable.ic_image786;
        bonusImages[234] = R.drawable.ic_image787;
        bonusImages[235] = R.drawable.ic_image788;
        bonusImages[236] = R.drawable.ic_image789;
        bonusImages[237] = R.drawable.ic_image790;
        bonusImages[238] = R.drawable.ic_image791;
        bonusImages[239] = R.drawable.ic_image792;
        bonusImages[240] = R.drawable.ic_image793;
        bonusImages[241] = R.drawable.ic_image794;
        bonusImages[242] = R.drawable.ic_image795;
        bonusImages[243] = R.drawable.ic_image796;
        bonusImages[244] = R.drawable.ic_image797;
        bonusImages[245] = R.drawable.ic_image798;
        bonusImages[246] = R.drawable.ic_image799;
        bonusImages[247] = R.drawable.ic_image800;
        bonusImages[248] = R.drawable.ic_image801;
        bonusImages[249] = R.drawable.ic_image802;
        bonusImages[250] = R.drawable.ic_image803;
        bonusImages[251] = R.drawable.ic_image804;
        bonusImages[252] = R.drawable.ic_image805;
        bonusImages[253] = R.drawable.ic_image806;
        bonusImages[254] = R.drawable.ic_image807;
        bonusImages[255] = R.drawable.ic_image808;
        bonusImages[256] = R.drawable.ic_image809;
        bonusImages[257] = R.drawable.ic_image810;
        bonusImages[258] = R.drawable.ic_image811;
        bonusImages[259] = R.drawable.ic_image812;
        bonusImages[260] = R.drawable.ic_image813;
        bonusImages[261] = R.drawable.ic_image814;
        bonusImages[262] = R.drawable.ic_image815;
        bonusImages[263] = R.drawable.ic_image816;
        bonusImages[264] = R.drawable.ic_image817;
        bonusImages[265] = R.drawable.ic_image818;
        bonusImages[266] = R.drawable.ic_image819;
        bonusImages[267] = R.drawable.ic_image820;
        bonusImages[268] = R.drawable.ic_image821;
        bonusImages[269] = R.drawable.ic_image822;
        bonusImages[270] = R.drawable.ic_image823;
        bonusImages[271] = R.drawable.ic_image824;
        bonusImages[272] = R.drawable.ic_image825;
        bonusImages[273] = R.drawable.ic_image826;
        bonusImages[274] = R.drawable.ic_image827;
        bonusImages[275] = R.drawable.ic_image828;
        bonusImages[276] = R.drawable.ic_image829;
        bonusImages[277] = R.drawable.ic_image830;
        bonusImages[278] = R.drawable.ic_image831;
        bonusImages[279] = R.drawable.ic_image832;
        bonusImages[280] = R.drawable.ic_image833;
        bonusImages[281] = R.drawable.ic_image834;
        bonusImages[282] = R.drawable.ic_image835;
        bonusImages[283] = R.drawable.ic_image836;
        bonusImages[284] = R.drawable.ic_image837;
        bonusImages[285] = R.drawable.ic_image838;
        bonusImages[286] = R.drawable.ic_image839;
        bonusImages[287] = R.drawable.ic_image840;
        bonusImages[288] = R.drawable.ic_image841;
        bonusImages[289] = R.drawable.ic_image842;
        bonusImages[290] = R.drawable.ic_image843;
        bonusImages[291] = R.drawable.ic_image844;
        bonusImages[292] = R.drawable.ic_image845;
        bonusImages[293] = R.drawable.ic_image846;
        bonusImages[294] = R.drawable.ic_image847;
        bonusImages[295] = R.drawable.ic_image848;
        bonusImages[296] = R.drawable.ic_image849;
        bonusImages[297] = R.drawable.ic_image850;
        bonusImages[298] = R.drawable.ic_image851;
        bonusImages[299] = R.drawable.ic_image852;
        bonusImages[300] = R.drawable.ic_image853;
        bonusImages[301] = R.drawable.ic_image854;
        bonusImages[302] = R.drawable.ic_image855;
        bonusImages[303] = R.drawable.ic_image856;
        bonusImages[304] = R.drawable.ic_image857;
        bonusImages[305] = R.drawable.ic_image858;
        bonusImages[306] = R.drawable.ic_image859;
        bonusImages[307] = R.drawable.ic_image860;
        bonusImages[308] = R.drawable.ic_image861;
        bonusImages[309] = R.drawable.ic_image862;
        bonusImages[310] = R.drawable.ic_image863;
        bonusImages[311] = R.drawable.ic_image864;
        bonusImages[312] = R.drawable.ic_image865;
        bonusImages[313] = R.drawable.ic_image866;
        bonusImages[314] = R.drawable.ic_image867;
        bonusImages[315] = R.drawable.ic_image868;
        bonusImages[316] = R.drawable.ic_image869;
        bonusImages[317] = R.drawable.ic_image870;
        bonusImages[318] = R.drawable.ic_image871;
        bonusImages[319] = R.drawable.ic_image872;
        bonusImages[320] = R.drawable.ic_image873;
        bonusImages[321] = R.drawable.ic_image874;
        bonusImages[322] = R.drawable.ic_image875;
        bonusImages[323] = R.drawable.ic_image876;
        bonusImages[324] = R.drawable.ic_image877;
        bonusImages[325] = R.drawable.ic_image878;
        bonusImages[326] = R.drawable.ic_image879;
        bonusImages[327] = R.drawable.ic_image880;
        bonusImages[328] = R.drawable.ic_image881;
        bonusImages[329] = R.drawable.ic_image882;
        bonusImages[330] = R.drawable.ic_image883;
        bonusImages[331] = R.drawable.ic_image884;
        bonusImages[332] = R.drawable.ic_image885;
        bonusImages[333] = R.drawable.ic_image886;
        bonusImages[334] = R.drawable.ic_image887;
        bonusImages[335] = R.drawable.ic_image888;
        // Index 336 is the last slot of the 337-element array. 889 - 553 + 1 = 337, so the range
        // ic_image553 to ic_image889 fills bonusImages completely.
        bonusImages[336] = R.drawable.ic_image889;
    }

    // Shuffles allImages in place and returns its first three entries.
    public static Integer[] threeShuffledImages() {
        // The values 1, 2, 3 only give the array a length of three. The loop overwrites all three
        // before the return, so the caller never sees them.
        final Integer[] three = {1, 2, 3};
        // Arrays.asList wraps allImages instead of copying it, so the shuffle on the next line
        // reorders the static allImages array itself. Later calls of shuffleTwelve or shuffleTen
        // start from that new order, which is harmless because they shuffle again.
        final List<Integer> allImagesList = Arrays.asList(allImages);
        // Collections.shuffle with no Random argument uses its own default random source, so
        // results are not repeatable between runs and cannot be seeded from outside.
        Collections.shuffle(allImagesList);
        for (int i = 0; i < three.length; i++) {
            // The loop reads list positions 0, 1 and 2 after the shuffle. These are three
            // different array slots, so the result never repeats a slot, and allImages has far
            // more than three entries, so get never runs past the end.
            three[i] = allImagesList.get(i);
        }
        // Unlike nextTwelve and the other buffer methods, this returns a new array on each call.
        // The caller can keep it without a later call changing it.
        return three;
    }

    // Shuffles bonusImages in place and returns its first three entries.
    public static Integer[] threeShuffledBonusImages() {
        // A new three-element holder on each call. Its starting values only set the length and are
        // all replaced below.
        final Integer[] three = {1, 2, 3};
        // Backed by bonusImages, so the shuffle below permutes the static bonus table in place.
        // shuffleTwelve and shuffleTen later reshuffle it, so the changed order does no harm
        // there.
        final List<Integer> bonus = Arrays.asList(bonusImages);
        // After this shuffle every one of the 337 bonus ids is equally likely to land in each of
        // the first three positions.
        Collections.shuffle(bonus);
        for (int i = 0; i < three.length; i++) {
            // Positions 0 to 2 are distinct slots of bonusImages, so the three returned ids come
            // from three different entries of the 337.
            three[i] = bonus.get(i);
        }
        // A fresh array per call, owned by the caller. Later shuffles of bonusImages do not change
        // it.
        return three;
    }

    // Maps an image key to the matching string resource; unknown keys are returned unchanged.
    public static String resolveImage(String mImage, Context context) {
        // A switch on a String compares by equals, so the key must match a case label exactly,
        // including case; "IC_IMAGE1" or "ic_image01" falls through unchanged. Passing a null
        // mImage makes the switch throw NullPointerException before any case is tested. The keys
        // cover ic_image1 to ic_image355, including ic_image325, and ic_image553 to ic_image889.
        switch (mImage) {
            // Each case has the same shape. It reads the string resource of the same name through
            // the given context and replaces the parameter with it, so the method returns that
            // resource text instead of the key. The context is used only inside a matching case,
            // so an unknown key with a null context returns without touching it.
            case "ic_image1":
                mImage = context.getResources().getString(R.string.ic_image1);
                break;
            case "ic_image2":
                mImage = context.getResources().getString(R.string.ic_image2);
                break;
            case "ic_image3":
                mImage = context.getResources().getString(R.string.ic_image3);
                break;
            case "ic_image4":
                mImage = context.getResources().getString(R.string.ic_image4);
                break;
            case "ic_image5":
                mImage = context.getResources().getString(R.string.ic_image5);
                break;
            case "ic_image6":
                mImage = context.getResources().getString(R.string.ic_image6);
                break;
            case "ic_image7":
                mImage = context.getResources().getString(R.string.ic_image7);
                break;
            case "ic_image8":
                mImage = context.getResources().getString(R.string.ic_image8);
                break;
            case "ic_image9":
                mImage = context.getResources().getString(R.string.ic_image9);
                break;

            // The two-digit keys continue in the same pattern. Each break ends the match, so
            // exactly one lookup runs for a known key and no case falls into the next.
            case "ic_image10":
                mImage = context.getResources().getString(R.string.ic_image10);
                break;
            case "ic_image11":
                mImage = context.getResources().getString(R.string.ic_image11);
                break;
            case "ic_image12":
                mImage = context.getResources().getString(R.string.ic_image12);
                break;
            case "ic_image13":
                mImage = context.getResources().getString(R.string.ic_image13);
                break;
            case "ic_image14":
                mImage = context.getResources().getString(R.string.ic_image14);
                break;
            case "ic_image15":
                mImage = context.getResources().getString(R.string.ic_image15);
                break;
            case "ic_image16":
                mImage = context.getResources().getString(R.string.ic_image16);
                break;
            case "ic_image17":
                mImage = context.getResources().getString(R.string.ic_image17);
                break;
            case "ic_image18":
                mImage = context.getResources().getString(R.string.ic_image18);
                break;
            case "ic_image19":
                mImage = context.getResources().getString(R.string.ic_image19);
                break;
            case "ic_image20":
                mImage = context.getResources().getString(R.string.ic_image20);
                break;
            case "ic_image21":
                mImage = context.getResources().getString(R.string.ic_image21);
                break;
            case "ic_image22":
                mImage = context.getResources().getString(R.string.ic_image22);
                break;
            case "ic_image23":
                mImage = context.getResources().getString(R.string.ic_image23);
                break;
            case "ic_image24":
                mImage = context.getResources().getString(R.string.ic_image24);
                break;
            case "ic_image25":
                mImage = context.getResources().getString(R.string.ic_image25);
                break;
            case "ic_image26":
                mImage = context.getResources().getString(R.string.ic_image26);
                break;
            case "ic_image27":
                mImage = context.getResources().getString(R.string.ic_image27);
                break;
            case "ic_image28":
                mImage = context.getResources().getString(R.string.ic_image28);
                break;
            case "ic_image29":
                mImage = context.getResources().getString(R.string.ic_image29);
                break;
            case "ic_image30":
                mImage = context.getResources().getString(R.string.ic_image30);
                break;
            case "ic_image31":
                mImage = context.getResources().getString(R.string.ic_image31);
                break;
            case "ic_image32":
                mImage = context.getResources().getString(R.string.ic_image32);
                break;
            case "ic_image33":
                mImage = context.getResources().getString(R.string.ic_image33);
                break;
            case "ic_image34":
                mImage = context.getResources().getString(R.string.ic_image34);
                break;
            case "ic_image35":
                mImage = context.getResources().getString(R.string.ic_image35);
                break;
            case "ic_image36":
                mImage = context.getResources().getString(R.string.ic_image36);
                break;
            case "ic_image37":
                mImage = context.getResources().getString(R.string.ic_image37);
                break;
            case "ic_image38":
                mImage = context.getResources().getString(R.string.ic_image38);
                break;
            case "ic_image39":
                mImage = context.getResources().getString(R.string.ic_image39);
                break;
            case "ic_image40":
                mImage = context.getResources().getString(R.string.ic_image40);
                break;
            case "ic_image41":
                mImage = context.getResources().getString(R.string.ic_image41);
                break;
            case "ic_image42":
                mImage = context.getResources().getString(R.string.ic_image42);
                break;
            case "ic_image43":
                mImage = context.getResources().getString(R.string.ic_image43);
                break;
            case "ic_image44":
                mImage = context.getResources().getString(R.string.ic_image44);
                break;
            case "ic_image45":
                mImage = context.getResources().getString(R.string.ic_image45);
                break;
            case "ic_image46":
                mImage = context.getResources().getString(R.string.ic_image46);
                break;
            case "ic_image47":
                mImage = context.getResources().getString(R.string.ic_image47);
                break;
            case "ic_image48":
                mImage = context.getResources().getString(R.string.ic_image48);
                break;
            case "ic_image49":
                mImage = context.getResources().getString(R.string.ic_image49);
                break;
            case "ic_image50":
                mImage = context.getResources().getString(R.string.ic_image50);
                break;
            case "ic_image51":
                mImage = context.getResources().getString(R.string.ic_image51);
                break;
            case "ic_image52":
                mImage = context.getResources().getString(R.string.ic_image52);
                break;
            case "ic_image53":
                mImage = context.getResources().getString(R.string.ic_image53);
                break;
            case "ic_image54":
                mImage = context.getResources().getString(R.string.ic_image54);
                break;
            case "ic_image55":
                mImage = context.getResources().getString(R.string.ic_image55);
                break;
            case "ic_image56":
                mImage = context.getResources().getString(R.string.ic_image56);
                break;
            case "ic_image57":
                mImage = context.getResources().getString(R.string.ic_image57);
                break;
            case "ic_image58":
                mImage = context.getResources().getString(R.string.ic_image58);
                break;
            case "ic_image59":
                mImage = context.getResources().getString(R.string.ic_image59);
                break;
            case "ic_image60":
                mImage = context.getResources().getString(R.string.ic_image60);
                break;
            case "ic_image61":
                mImage = context.getResources().getString(R.string.ic_image61);
                break;
            case "ic_image62":
                mImage = context.getResources().getString(R.string.ic_image62);
                break;
            case "ic_image63":
                mImage = context.getResources().getString(R.string.ic_image63);
                break;
            case "ic_image64":
                mImage = context.getResources().getString(R.string.ic_image64);
                break;
            case "ic_image65":
                mImage = context.getResources().getString(R.string.ic_image65);
                break;
            case "ic_image66":
                mImage = context.getResources().getString(R.string.ic_image66);
                break;
            case "ic_image67":
                mImage = context.getResources().getString(R.string.ic_image67);
                break;
            case "ic_image68":
                mImage = context.getResources().getString(R.string.ic_image68);
                break;
            case "ic_image69":
                mImage = context.getResources().getString(R.string.ic_image69);
                break;
            case "ic_image70":
                mImage = context.getResources().getString(R.string.ic_image70);
                break;
            case "ic_image71":
                mImage = context.getResources().getString(R.string.ic_image71);
                break;
            case "ic_image72":
                mImage = context.getResources().getString(R.string.ic_image72);
                break;
            case "ic_image73":
                mImage = context.getResources().getString(R.string.ic_image73);
                break;
            case "ic_image74":
                mImage = context.getResources().getString(R.string.ic_image74);
                break;
            case "ic_image75":
                mImage = context.getResources().getString(R.string.ic_image75);
                break;
            case "ic_image76":
                mImage = context.getResources().getString(R.string.ic_image76);
                break;
            case "ic_image77":
                mImage = context.getResources().getString(R.string.ic_image77);
                break;
            case "ic_image78":
                mImage = context.getResources().getString(R.string.ic_image78);
                break;
            case "ic_image79":
                mImage = context.getResources().getString(R.string.ic_image79);
                break;
            case "ic_image80":
                mImage = context.getResources().getString(R.string.ic_image80);
                break;
            case "ic_image81":
                mImage = context.getResources().getString(R.string.ic_image81);
                break;
            case "ic_image82":
                mImage = context.getResources().getString(R.string.ic_image82);
                break;
            case "ic_image83":
                mImage = context.getResources().getString(R.string.ic_image83);
                break;
            case "ic_image84":
                mImage = context.getResources().getString(R.string.ic_image84);
                break;
            case "ic_image85":
                mImage = context.getResources().getString(R.string.ic_image85);
                break;
            case "ic_image86":
                mImage = context.getResources().getString(R.string.ic_image86);
                break;
            case "ic_image87":
                mImage = context.getResources().getString(R.string.ic_image87);
                break;
            case "ic_image88":
                mImage = context.getResources().getString(R.string.ic_image88);
                break;
            case "ic_image89":
                mImage = context.getResources().getString(R.string.ic_image89);
                break;
            case "ic_image90":
                mImage = context.getResources().getString(R.string.ic_image90);
                break;
            case "ic_image91":
                mImage = context.getResources().getString(R.string.ic_image91);
                break;
            case "ic_image92":
                mImage = context.getResources().getString(R.string.ic_image92);
                break;
            case "ic_image93":
                mImage = context.getResources().getString(R.string.ic_image93);
                break;
            case "ic_image94":
                mImage = context.getResources().getString(R.string.ic_image94);
                break;
            case "ic_image95":
                mImage = context.getResources().getString(R.string.ic_image95);
                break;
            case "ic_image96":
                mImage = context.getResources().getString(R.string.ic_image96);
                break;
            case "ic_image97":
                mImage = context.getResources().getString(R.string.ic_image97);
                break;
            case "ic_image98":
                mImage = context.getResources().getString(R.string.ic_image98);
                break;
            case "ic_image99":
                mImage = context.getResources().getString(R.string.ic_image99);
                break;

            // The three-digit keys in the first block run from ic_image100 to ic_image355. They
            // line up one for one with the names of the drawables in allImages, plus ic_image325.
            case "ic_image100":
                mImage = context.getResources().getString(R.string.ic_image100);
                break;
            case "ic_image101":
                mImage = context.getResources().getString(R.string.ic_image101);
                break;
            case "ic_image102":
                mImage = context.getResources().getString(R.string.ic_image102);
                break;
            case "ic_image103":
                mImage = context.getResources().getString(R.string.ic_image103);
                break;
            case "ic_image104":
                mImage = context.getResources().getString(R.string.ic_image104);
                break;
            case "ic_image105":
                mImage = context.getResources().getString(R.string.ic_image105);
                break;
            case "ic_image106":
                mImage = context.getResources().getString(R.string.ic_image106);
                break;
            case "ic_image107":
                mImage = context.getResources().getString(R.string.ic_image107);
                break;
            case "ic_image108":
                mImage = context.getResources().getString(R.string.ic_image108);
                break;
            case "ic_image109":
                mImage = context.getResources().getString(R.string.ic_image109);
                break;
            case "ic_image110":
                mImage = context.getResources().getString(R.string.ic_image110);
                break;
            case "ic_image111":
                mImage = context.getResources().getString(R.string.ic_image111);
                break;
            case "ic_image112":
                mImage = context.getResources().getString(R.string.ic_image112);
                break;
            case "ic_image113":
                mImage = context.getResources().getString(R.string.ic_image113);
                break;
            case "ic_image114":
                mImage = context.getResources().getString(R.string.ic_image114);
                break;
            case "ic_image115":
                mImage = context.getResources().getString(R.string.ic_image115);
                break;
            case "ic_image116":
                mImage = context.getResources().getString(R.string.ic_image116);
                break;
            case "ic_image117":
                mImage = context.getResources().getString(R.string.ic_image117);
                break;
            case "ic_image118":
                mImage = context.getResources().getString(R.string.ic_image118);
                break;
            case "ic_image119":
                mImage = context.getResources().getString(R.string.ic_image119);
                break;
            case "ic_image120":
                mImage = context.getResources().getString(R.string.ic_image120);
                break;
            case "ic_image121":
                mImage = context.getResources().getString(R.string.ic_image121);
                break;
            case "ic_image122":
                mImage = context.getResources().getString(R.string.ic_image122);
                break;
            case "ic_image123":
                mImage = context.getResources().getString(R.string.ic_image123);
                break;
            case "ic_image124":
                mImage = context.getResources().getString(R.string.ic_image124);
                break;
            case "ic_image125":
                mImage = context.getResources().getString(R.string.ic_image125);
                break;
            case "ic_image126":
                mImage = context.getResources().getString(R.string.ic_image126);
                break;
            case "ic_image127":
                mImage = context.getResources().getString(R.string.ic_image127);
                break;
            case "ic_image128":
                mImage = context.getResources().getString(R.string.ic_image128);
                break;
            case "ic_image129":
                mImage = context.getResources().getString(R.string.ic_image129);
                break;
            case "ic_image130":
                mImage = context.getResources().getString(R.string.ic_image130);
                break;
            case "ic_image131":
                mImage = context.getResources().getString(R.string.ic_image131);
                break;
            case "ic_image132":
                mImage = context.getResources().getString(R.string.ic_image132);
                break;
            case "ic_image133":
                mImage = context.getResources().getString(R.string.ic_image133);
                break;
            case "ic_image134":
                mImage = context.getResources().getString(R.string.ic_image134);
                break;
            case "ic_image135":
                mImage = context.getResources().getString(R.string.ic_image135);
                break;
            case "ic_image136":
                mImage = context.getResources().getString(R.string.ic_image136);
                break;
            case "ic_image137":
                mImage = context.getResources().getString(R.string.ic_image137);
                break;
            case "ic_image138":
                mImage = context.getResources().getString(R.string.ic_image138);
                break;
            case "ic_image139":
                mImage = context.getResources().getString(R.string.ic_image139);
                break;
            case "ic_image140":
                mImage = context.getResources().getString(R.string.ic_image140);
                break;
            case "ic_image141":
                mImage = context.getResources().getString(R.string.ic_image141);
                break;
            case "ic_image142":
                mImage = context.getResources().getString(R.string.ic_image142);
                break;
            case "ic_image143":
                mImage = context.getResources().getString(R.string.ic_image143);
                break;
            case "ic_image144":
                mImage = context.getResources().getString(R.string.ic_image144);
                break;
            case "ic_image145":
                mImage = context.getResources().getString(R.string.ic_image145);
                break;
            case "ic_image146":
                mImage = context.getResources().getString(R.string.ic_image146);
                break;
            case "ic_image147":
                mImage = context.getResources().getString(R.string.ic_image147);
                break;
            case "ic_image148":
                mImage = context.getResources().getString(R.string.ic_image148);
                break;
            case "ic_image149":
                mImage = context.getResources().getString(R.string.ic_image149);
                break;
            case "ic_image150":
                mImage = context.getResources().getString(R.string.ic_image150);
                break;
            case "ic_image151":
                mImage = context.getResources().getString(R.string.ic_image151);
                break;
            case "ic_image152":
                mImage = context.getResources().getString(R.string.ic_image152);
                break;
            case "ic_image153":
                mImage = context.getResources().getString(R.string.ic_image153);
                break;
            case "ic_image154":
                mImage = context.getResources().getString(R.string.ic_image154);
                break;
            case "ic_image155":
                mImage = context.getResources().getString(R.string.ic_image155);
                break;
            case "ic_image156":
                mImage = context.getResources().getString(R.string.ic_image156);
                break;
            case "ic_image157":
                mImage = context.getResources().getString(R.string.ic_image157);
                break;
            case "ic_image158":
                mImage = context.getResources().getString(R.string.ic_image158);
                break;
            case "ic_image159":
                mImage = context.getResources().getString(R.string.ic_image159);
                break;
            case "ic_image160":
                mImage = context.getResources().getString(R.string.ic_image160);
                break;
            case "ic_image161":
                mImage = context.getResources().getString(R.string.ic_image161);
                break;
            case "ic_image162":
                mImage = context.getResources().getString(R.string.ic_image162);
                break;
            case "ic_image163":
                mImage = context.getResources().getString(R.string.ic_image163);
                break;
            case "ic_image164":
                mImage = context.getResources().getString(R.string.ic_image164);
                break;
            case "ic_image165":
                mImage = context.getResources().getString(R.string.ic_image165);
                break;
            case "ic_image166":
                mImage = context.getResources().getString(R.string.ic_image166);
                break;
            case "ic_image167":
                mImage = context.getResources().getString(R.string.ic_image167);
                break;
            case "ic_image168":
                mImage = context.getResources().getString(R.string.ic_image168);
                break;
            case "ic_image169":
                mImage = context.getResources().getString(R.string.ic_image169);
                break;
            case "ic_image170":
                mImage = context.getResources().getString(R.string.ic_image170);
                break;
            case "ic_image171":
                mImage = context.getResources().getString(R.string.ic_image171);
                break;
            case "ic_image172":
                mImage = context.getResources().getString(R.string.ic_image172);
                break;
            case "ic_image173":
                mImage = context.getResources().getString(R.string.ic_image173);
                break;
            case "ic_image174":
                mImage = context.getResources().getString(R.string.ic_image174);
                break;
            case "ic_image175":
                mImage = context.getResources().getString(R.string.ic_image175);
                break;
            case "ic_image176":
                mImage = context.getResources().getString(R.string.ic_image176);
                break;
            case "ic_image177":
                mImage = context.getResources().getString(R.string.ic_image177);
                break;
            case "ic_image178":
                mImage = context.getResources().getString(R.string.ic_image178);
                break;
            case "ic_image179":
                mImage = context.getResources().getString(R.string.ic_image179);
                break;
            case "ic_image180":
                mImage = context.getResources().getString(R.string.ic_image180);
                break;
            case "ic_image181":
                mImage = context.getResources().getString(R.string.ic_image181);
                break;
            case "ic_image182":
                mImage = context.getResources().getString(R.string.ic_image182);
                break;
            case "ic_image183":
                mImage = context.getResources().getString(R.string.ic_image183);
                break;
            case "ic_image184":
                mImage = context.getResources().getString(R.string.ic_image184);
                break;
            case "ic_image185":
                mImage = context.getResources().getString(R.string.ic_image185);
                break;
            case "ic_image186":
                mImage = context.getResources().getString(R.string.ic_image186);
                break;
            case "ic_image187":
                mImage = context.getResources().getString(R.string.ic_image187);
                break;
            case "ic_image188":
                mImage = context.getResources().getString(R.string.ic_image188);
                break;
            case "ic_image189":
                mImage = context.getResources().getString(R.string.ic_image189);
                break;
            case "ic_image190":
                mImage = context.getResources().getString(R.string.ic_image190);
                break;
            case "ic_image191":
                mImage = context.getResources().getString(R.string.ic_image191);
                break;
            case "ic_image192":
                mImage = context.getResources().getString(R.string.ic_image192);
                break;
            case "ic_image193":
                mImage = context.getResources().getString(R.string.ic_image193);
                break;
            case "ic_image194":
                mImage = context.getResources().getString(R.string.ic_image194);
                break;
            case "ic_image195":
                mImage = context.getResources().getString(R.string.ic_image195);
                break;
            case "ic_image196":
                mImage = context.getResources().getString(R.string.ic_image196);
                break;
            case "ic_image197":
                mImage = context.getResources().getString(R.string.ic_image197);
                break;
            case "ic_image198":
                mImage = context.getResources().getString(R.string.ic_image198);
                break;
            case "ic_image199":
                mImage = context.getResources().getString(R.string.ic_image199);
                break;
            case "ic_image200":
                mImage = context.getResources().getString(R.string.ic_image200);
                break;
            case "ic_image201":
                mImage = context.getResources().getString(R.string.ic_image201);
                break;
            case "ic_image202":
                mImage = context.getResources().getString(R.string.ic_image202);
                break;
            case "ic_image203":
                mImage = context.getResources().getString(R.string.ic_image203);
                break;
            case "ic_image204":
                mImage = context.getResources().getString(R.string.ic_image204);
                break;
            case "ic_image205":
                mImage = context.getResources().getString(R.string.ic_image205);
                break;
            case "ic_image206":
                mImage = context.getResources().getString(R.string.ic_image206);
                break;
            case "ic_image207":
                mImage = context.getResources().getString(R.string.ic_image207);
                break;
            case "ic_image208":
                mImage = context.getResources().getString(R.string.ic_image208);
                break;
            case "ic_image209":
                mImage = context.getResources().getString(R.string.ic_image209);
                break;
            case "ic_image210":
                mImage = context.getResources().getString(R.string.ic_image210);
                break;
            case "ic_image211":
                mImage = context.getResources().getString(R.string.ic_image211);
                break;
            case "ic_image212":
                mImage = context.getResources().getString(R.string.ic_image212);
                break;
            case "ic_image213":
                mImage = context.getResources().getString(R.string.ic_image213);
                break;
            case "ic_image214":
                mImage = context.getResources().getString(R.string.ic_image214);
                break;
            case "ic_image215":
                mImage = context.getResources().getString(R.string.ic_image215);
                break;
            case "ic_image216":
                mImage = context.getResources().getString(R.string.ic_image216);
                break;
            case "ic_image217":
                mImage = context.getResources().getString(R.string.ic_image217);
                break;
            case "ic_image218":
                mImage = context.getResources().getString(R.string.ic_image218);
                break;
            case "ic_image219":
                mImage = context.getResources().getString(R.string.ic_image219);
                break;
            case "ic_image220":
                mImage = context.getResources().getString(R.string.ic_image220);
                break;
            case "ic_image221":
                mImage = context.getResources().getString(R.string.ic_image221);
                break;
            case "ic_image222":
                mImage = context.getResources().getString(R.string.ic_image222);
                break;
            case "ic_image223":
                mImage = context.getResources().getString(R.string.ic_image223);
                break;
            case "ic_image224":
                mImage = context.getResources().getString(R.string.ic_image224);
                break;
            case "ic_image225":
                mImage = context.getResources().getString(R.string.ic_image225);
                break;
            case "ic_image226":
                mImage = context.getResources().getString(R.string.ic_image226);
                break;
            case "ic_image227":
                mImage = context.getResources().getString(R.string.ic_image227);
                break;
            case "ic_image228":
                mImage = context.getResources().getString(R.string.ic_image228);
                break;
            case "ic_image229":
                mImage = context.getResources().getString(R.string.ic_image229);
                break;
            case "ic_image230":
                mImage = context.getResources().getString(R.string.ic_image230);
                break;
            case "ic_image231":
                mImage = context.getResources().getString(R.string.ic_image231);
                break;
            case "ic_image232":
                mImage = context.getResources().getString(R.string.ic_image232);
                break;
            case "ic_image233":
                mImage = context.getResources().getString(R.string.ic_image233);
                break;
            case "ic_image234":
                mImage = context.getResources().getString(R.string.ic_image234);
                break;
            case "ic_image235":
                mImage = context.getResources().getString(R.string.ic_image235);
                break;
            case "ic_image236":
                mImage = context.getResources().getString(R.string.ic_image236);
                break;
            case "ic_image237":
                mImage = context.getResources().getString(R.string.ic_image237);
                break;
            case "ic_image238":
                mImage = context.getResources().getString(R.string.ic_image238);
                break;
            case "ic_image239":
                mImage = context.getResources().getString(R.string.ic_image239);
                break;
            case "ic_image240":
                mImage = context.getResources().getString(R.string.ic_image240);
                break;
            case "ic_image241":
                mImage = context.getResources().getString(R.string.ic_image241);
                break;
            case "ic_image242":
                mImage = context.getResources().getString(R.string.ic_image242);
                break;
            case "ic_image243":
                mImage = context.getResources().getString(R.string.ic_image243);
                break;
            case "ic_image244":
                mImage = context.getResources().getString(R.string.ic_image244);
                break;
            case "ic_image245":
                mImage = context.getResources().getString(R.string.ic_image245);
                break;
            case "ic_image246":
                mImage = context.getResources().getString(R.string.ic_image246);
                break;
            case "ic_image247":
                mImage = context.getResources().getString(R.string.ic_image247);
                break;
            case "ic_image248":
                mImage = context.getResources().getString(R.string.ic_image248);
                break;
            case "ic_image249":
                mImage = context.getResources().getString(R.string.ic_image249);
                break;
            case "ic_image250":
                mImage = context.getResources().getString(R.string.ic_image250);
                break;
            case "ic_image251":
                mImage = context.getResources().getString(R.string.ic_image251);
                break;
            case "ic_image252":
                mImage = context.getResources().getString(R.string.ic_image252);
                break;
            case "ic_image253":
                mImage = context.getResources().getString(R.string.ic_image253);
                break;
            case "ic_image254":
                mImage = context.getResources().getString(R.string.ic_image254);
                break;
            case "ic_image255":
                mImage = context.getResources().getString(R.string.ic_image255);
                break;
            case "ic_image256":
                mImage = context.getResources().getString(R.string.ic_image256);
                break;
            case "ic_image257":
                mImage = context.getResources().getString(R.string.ic_image257);
                break;
            case "ic_image258":
                mImage = context.getResources().getString(R.string.ic_image258);
                break;
            case "ic_image259":
                mImage = context.getResources().getString(R.string.ic_image259);
                break;
            case "ic_image260":
                mImage = context.getResources().getString(R.string.ic_image260);
                break;
            case "ic_image261":
                mImage = context.getResources().getString(R.string.ic_image261);
                break;
            case "ic_image262":
                mImage = context.getResources().getString(R.string.ic_image262);
                break;
            case "ic_image263":
                mImage = context.getResources().getString(R.string.ic_image263);
                break;
            case "ic_image264":
                mImage = context.getResources().getString(R.string.ic_image264);
                break;
            case "ic_image265":
                mImage = context.getResources().getString(R.string.ic_image265);
                break;
            case "ic_image266":
                mImage = context.getResources().getString(R.string.ic_image266);
                break;
            case "ic_image267":
                mImage = context.getResources().getString(R.string.ic_image267);
                break;
            case "ic_image268":
                mImage = context.getResources().getString(R.string.ic_image268);
                break;
            case "ic_image269":
                mImage = context.getResources().getString(R.string.ic_image269);
                break;
            case "ic_image270":
                mImage = context.getResources().getString(R.string.ic_image270);
                break;
            case "ic_image271":
                mImage = context.getResources().getString(R.string.ic_image271);
                break;
            case "ic_image272":
                mImage = context.getResources().getString(R.string.ic_image272);
                break;
            case "ic_image273":
                mImage = context.getResources().getString(R.string.ic_image273);
                break;
            case "ic_image274":
                mImage = context.getResources().getString(R.string.ic_image274);
                break;
            case "ic_image275":
                mImage = context.getResources().getString(R.string.ic_image275);
                break;
            case "ic_image276":
                mImage = context.getResources().getString(R.string.ic_image276);
                break;
            case "ic_image277":
                mImage = context.getResources().getString(R.string.ic_image277);
                break;
            case "ic_image278":
                mImage = context.getResources().getString(R.string.ic_image278);
                break;
            case "ic_image279":
                mImage = context.getResources().getString(R.string.ic_image279);
                break;
            case "ic_image280":
                mImage = context.getResources().getString(R.string.ic_image280);
                break;
            case "ic_image281":
                mImage = context.getResources().getString(R.string.ic_image281);
                break;
            case "ic_image282":
                mImage = context.getResources().getString(R.string.ic_image282);
                break;
            case "ic_image283":
                mImage = context.getResources().getString(R.string.ic_image283);
                break;
            case "ic_image284":
                mImage = context.getResources().getString(R.string.ic_image284);
                break;
            case "ic_image285":
                mImage = context.getResources().getString(R.string.ic_image285);
                break;
            case "ic_image286":
                mImage = context.getResources().getString(R.string.ic_image286);
                break;
            case "ic_image287":
                mImage = context.getResources().getString(R.string.ic_image287);
                break;
            case "ic_image288":
                mImage = context.getResources().getString(R.string.ic_image288);
                break;
            case "ic_image289":
                mImage = context.getResources().getString(R.string.ic_image289);
                break;
            case "ic_image290":
                mImage = context.getResources().getString(R.string.ic_image290);
                break;
            case "ic_image291":
                mImage = context.getResources().getString(R.string.ic_image291);
                break;
            case "ic_image292":
                mImage = context.getResources().getString(R.string.ic_image292);
                break;
            case "ic_image293":
                mImage = context.getResources().getString(R.string.ic_image293);
                break;
            case "ic_image294":
                mImage = context.getResources().getString(R.string.ic_image294);
                break;
            case "ic_image295":
                mImage = context.getResources().getString(R.string.ic_image295);
                break;
            case "ic_image296":
                mImage = context.getResources().getString(R.string.ic_image296);
                break;
            case "ic_image297":
                mImage = context.getResources().getString(R.string.ic_image297);
                break;
            case "ic_image298":
                mImage = context.getResources().getString(R.string.ic_image298);
                break;
            case "ic_image299":
                mImage = context.getResources().getString(R.string.ic_image299);
                break;
            case "ic_image300":
                mImage = context.getResources().getString(R.string.ic_image300);
                break;
            case "ic_image301":
                mImage = context.getResources().getString(R.string.ic_image301);
                break;
            case "ic_image302":
                mImage = context.getResources().getString(R.string.ic_image302);
                break;
            case "ic_image303":
                mImage = context.getResources().getString(R.string.ic_image303);
                break;
            case "ic_image304":
                mImage = context.getResources().getString(R.string.ic_image304);
                break;
            case "ic_image305":
                mImage = context.getResources().getString(R.string.ic_image305);
                break;
            case "ic_image306":
                mImage = context.getResources().getString(R.string.ic_image306);
                break;
            case "ic_image307":
                mImage = context.getResources().getString(R.string.ic_image307);
                break;
            case "ic_image308":
                mImage = context.getResources().getString(R.string.ic_image308);
                break;
            case "ic_image309":
                mImage = context.getResources().getString(R.string.ic_image309);
                break;
            case "ic_image310":
                mImage = context.getResources().getString(R.string.ic_image310);
                break;
            case "ic_image311":
                mImage = context.getResources().getString(R.string.ic_image311);
                break;
            case "ic_image312":
                mImage = context.getResources().getString(R.string.ic_image312);
                break;
            case "ic_image313":
                mImage = context.getResources().getString(R.string.ic_image313);
                break;
            case "ic_image314":
                mImage = context.getResources().getString(R.string.ic_image314);
                break;
            case "ic_image315":
                mImage = context.getResources().getString(R.string.ic_image315);
                break;
            case "ic_image316":
                mImage = context.getResources().getString(R.string.ic_image316);
                break;
            case "ic_image317":
                mImage = context.getResources().getString(R.string.ic_image317);
                break;
            case "ic_image318":
                mImage = context.getResources().getString(R.string.ic_image318);
                break;
            case "ic_image319":
                mImage = context.getResources().getString(R.string.ic_image319);
                break;
            case "ic_image320":
                mImage = context.getResources().getString(R.string.ic_image320);
                break;
            case "ic_image321":
                mImage = context.getResources().getString(R.string.ic_image321);
                break;
            case "ic_image322":
                mImage = context.getResources().getString(R.string.ic_image322);
                break;
            case "ic_image323":
                mImage = context.getResources().getString(R.string.ic_image323);
                break;
            case "ic_image324":
                mImage = context.getResources().getString(R.string.ic_image324);
                break;
            // ic_image325 has a string resource and a case here, but the static block gives it no
            // drawable slot in allImages. A caller that builds keys from drawables taken from
            // allImages never produces this key.
            case "ic_image325":
                mImage = context.getResources().getString(R.string.ic_image325);
                break;
            case "ic_image326":
                mImage = context.getResources().getString(R.string.ic_image326);
                break;
            case "ic_image327":
                mImage = context.getResources().getString(R.string.ic_image327);
                break;
            case "ic_image328":
                mImage = context.getResources().getString(R.string.ic_image328);
                break;
            case "ic_image329":
                mImage = context.getResources().getString(R.string.ic_image329);
                break;
            case "ic_image330":
                mImage = context.getResources().getString(R.string.ic_image330);
                break;
            case "ic_image331":
                mImage = context.getResources().getString(R.string.ic_image331);
                break;
            case "ic_image332":
                mImage = context.getResources().getString(R.string.ic_image332);
                break;
            case "ic_image333":
                mImage = context.getResources().getString(R.string.ic_image333);
                break;
            case "ic_image334":
                mImage = context.getResources().getString(R.string.ic_image334);
                break;
            case "ic_image335":
                mImage = context.getResources().getString(R.string.ic_image335);
                break;
            case "ic_image336":
                mImage = context.getResources().getString(R.string.ic_image336);
                break;
            case "ic_image337":
                mImage = context.getResources().getString(R.string.ic_image337);
                break;
            case "ic_image338":
                mImage = context.getResources().getString(R.string.ic_image338);
                break;
            case "ic_image339":
                mImage = context.getResources().getString(R.string.ic_image339);
                break;
            case "ic_image340":
                mImage = context.getResources().getString(R.string.ic_image340);
                break;
            case "ic_image341":
                mImage = context.getResources().getString(R.string.ic_image341);
                break;
            case "ic_image342":
                mImage = context.getResources().getString(R.string.ic_image342);
                break;
            case "ic_image343":
                mImage = context.getResources().getString(R.string.ic_image343);
                break;
            case "ic_image344":
                mImage = context.getResources().getString(R.string.ic_image344);
                break;
            case "ic_image345":
                mImage = context.getResources().getString(R.string.ic_image345);
                break;
            case "ic_image346":
                mImage = context.getResources().getString(R.string.ic_image346);
                break;
            case "ic_image347":
                mImage = context.getResources().getString(R.string.ic_image347);
                break;
            case "ic_image348":
                mImage = context.getResources().getString(R.string.ic_image348);
                break;
            case "ic_image349":
                mImage = context.getResources().getString(R.string.ic_image349);
                break;
            case "ic_image350":
                mImage = context.getResources().getString(R.string.ic_image350);
                break;
            case "ic_image351":
                mImage = context.getResources().getString(R.string.ic_image351);
                break;
            case "ic_image352":
                mImage = context.getResources().getString(R.string.ic_image352);
                break;
            case "ic_image353":
                mImage = context.getResources().getString(R.string.ic_image353);
                break;
            case "ic_image354":
                mImage = context.getResources().getString(R.string.ic_image354);
                break;
            case "ic_image355":
                mImage = context.getResources().getString(R.string.ic_image355);
                break;

            // The second block covers ic_image553 to ic_image889, the same names as the drawables
            // in bonusImages. Keys from ic_image356 to ic_image552 have no case and are returned
            // unchanged.
            case "ic_image553":
                mImage = context.getResources().getString(R.string.ic_image553);
                break;
            case "ic_image554":
                mImage = context.getResources().getString(R.string.ic_image554);
                break;
            case "ic_image555":
                mImage = context.getResources().getString(R.string.ic_image555);
                break;
            case "ic_image556":
                mImage = context.getResources().getString(R.string.ic_image556);
                break;
            case "ic_image557":
                mImage = context.getResources().getString(R.string.ic_image557);
                break;
            case "ic_image558":
                mImage = context.getResources().getString(R.string.ic_image558);
                break;
            case "ic_image559":
                mImage = context.getResources().getString(R.string.ic_image559);
                break;
            case "ic_image560":
                mImage = context.getResources().getString(R.string.ic_image560);
                break;
            case "ic_image561":
                mImage = context.getResources().getString(R.string.ic_image561);
                break;
            case "ic_image562":
                mImage = context.getResources().getString(R.string.ic_image562);
                break;
            case "ic_image563":
                mImage = context.getResources().getString(R.string.ic_image563);
                break;
            case "ic_image564":
                mImage = context.getResources().getString(R.string.ic_image564);
                break;
            case "ic_image565":
                mImage = context.getResources().getString(R.string.ic_image565);
                break;
            case "ic_image566":
                mImage = context.getResources().getString(R.string.ic_image566);
                break;
            case "ic_image567":
                mImage = context.getResources().getString(R.string.ic_image567);
                break;
            case "ic_image568":
                mImage = context.getResources().getString(R.string.ic_image568);
                break;
            case "ic_image569":
                mImage = context.getResources().getString(R.string.ic_image569);
                break;
            case "ic_image570":
                mImage = context.getResources().getString(R.string.ic_image570);
                break;
            case "ic_image571":
                mImage = context.getResources().getString(R.string.ic_image571);
                break;
            case "ic_image572":
                mImage = context.getResources().getString(R.string.ic_image572);
                break;
            case "ic_image573":
                mImage = context.getResources().getString(R.string.ic_image573);
                break;
            case "ic_image574":
                mImage = context.getResources().getString(R.string.ic_image574);
                break;
            case "ic_image575":
                mImage = context.getResources().getString(R.string.ic_image575);
                break;
            case "ic_image576":
                mImage = context.getResources().getString(R.string.ic_image576);
                break;
            case "ic_image577":
                mImage = context.getResources().getString(R.string.ic_image577);
                break;
            case "ic_image578":
                mImage = context.getResources().getString(R.string.ic_image578);
                break;
            case "ic_image579":
                mImage = context.getResources().getString(R.string.ic_image579);
                break;
            case "ic_image580":
                mImage = context.getResources().getString(R.string.ic_image580);
                break;
            case "ic_image581":
                mImage = context.getResources().getString(R.string.ic_image581);
                break;
            case "ic_image582":
                mImage = context.getResources().getString(R.string.ic_image582);
                break;
            case "ic_image583":
                mImage = context.getResources().getString(R.string.ic_image583);
                break;
            case "ic_image584":
                mImage = context.getResources().getString(R.string.ic_image584);
                break;
            case "ic_image585":
                mImage = context.getResources().getString(R.string.ic_image585);
                break;
            case "ic_image586":
                mImage = context.getResources().getString(R.string.ic_image586);
                break;
            case "ic_image587":
                mImage = context.getResources().getString(R.string.ic_image587);
                break;
            case "ic_image588":
                mImage = context.getResources().getString(R.string.ic_image588);
                break;
            case "ic_image589":
                mImage = context.getResources().getString(R.string.ic_image589);
                break;
            case "ic_image590":
                mImage = context.getResources().getString(R.string.ic_image590);
                break;
            case "ic_image591":
                mImage = context.getResources().getString(R.string.ic_image591);
                break;
            case "ic_image592":
                mImage = context.getResources().getString(R.string.ic_image592);
                break;
            case "ic_image593":
                mImage = context.getResources().getString(R.string.ic_image593);
                break;
            case "ic_image594":
                mImage = context.getResources().getString(R.string.ic_image594);
                break;
            case "ic_image595":
                mImage = context.getResources().getString(R.string.ic_image595);
                break;
            case "ic_image596":
                mImage = context.getResources().getString(R.string.ic_image596);
                break;
            case "ic_image597":
                mImage = context.getResources().getString(R.string.ic_image597);
                break;
            case "ic_image598":
                mImage = context.getResources().getString(R.string.ic_image598);
                break;
            case "ic_image599":
                mImage = context.getResources().getString(R.string.ic_image599);
                break;
            case "ic_image600":
                mImage = context.getResources().getString(R.string.ic_image600);
                break;
            case "ic_image601":
                mImage = context.getResources().getString(R.string.ic_image601);
                break;
            case "ic_image602":
                mImage = context.getResources().getString(R.string.ic_image602);
                break;
            case "ic_image603":
                mImage = context.getResources().getString(R.string.ic_image603);
                break;
            case "ic_image604":
                mImage = context.getResources().getString(R.string.ic_image604);
                break;
            case "ic_image605":
                mImage = context.getResources().getString(R.string.ic_image605);
                break;
            case "ic_image606":
                mImage = context.getResources().getString(R.string.ic_image606);
                break;
            case "ic_image607":
                mImage = context.getResources().getString(R.string.ic_image607);
                break;
            case "ic_image608":
                mImage = context.getResources().getString(R.string.ic_image608);
                break;
            case "ic_image609":
                mImage = context.getResources().getString(R.string.ic_image609);
                break;
            case "ic_image610":
                mImage = context.getResources().getString(R.string.ic_image610);
                break;
            case "ic_image611":
                mImage = context.getResources().getString(R.string.ic_image611);
                break;
            case "ic_image612":
                mImage = context.getResources().getString(R.string.ic_image612);
                break;
            case "ic_image613":
                mImage = context.getResources().getString(R.string.ic_image613);
                break;
            case "ic_image614":
                mImage = context.getResources().getString(R.string.ic_image614);
                break;
            case "ic_image615":
                mImage = context.getResources().getString(R.string.ic_image615);
                break;
            case "ic_image616":
                mImage = context.getResources().getString(R.string.ic_image616);
                break;
            case "ic_image617":
                mImage = context.getResources().getString(R.string.ic_image617);
                break;
            case "ic_image618":
                mImage = context.getResources().getString(R.string.ic_image618);
                break;
            case "ic_image619":
                mImage = context.getResources().getString(R.string.ic_image619);
                break;
            case "ic_image620":
                mImage = context.getResources().getString(R.string.ic_image620);
                break;
            case "ic_image621":
                mImage = context.getResources().getString(R.string.ic_image621);
                break;
            case "ic_image622":
                mImage = context.getResources().getString(R.string.ic_image622);
                break;
            case "ic_image623":
                mImage = context.getResources().getString(R.string.ic_image623);
                break;
            case "ic_image624":
                mImage = context.getResources().getString(R.string.ic_image624);
                break;
            case "ic_image625":
                mImage = context.getResources().getString(R.string.ic_image625);
                break;
            case "ic_image626":
                mImage = context.getResources().getString(R.string.ic_image626);
                break;
            case "ic_image627":
                mImage = context.getResources().getString(R.string.ic_image627);
                break;
            case "ic_image628":
                mImage = context.getResources().getString(R.string.ic_image628);
                break;
            case "ic_image629":
                mImage = context.getResources().getString(R.string.ic_image629);
                break;
            case "ic_image630":
                mImage = context.getResources().getString(R.string.ic_image630);
                break;
            case "ic_image631":
                mImage = context.getResources().getString(R.string.ic_image631);
                break;
            case "ic_image632":
                mImage = context.getResources().getString(R.string.ic_image632);
                break;
            case "ic_image633":
                mImage = context.getResources().getString(R.string.ic_image633);
                break;
            case "ic_image634":
                mImage = context.getResources().getString(R.string.ic_image634);
                break;
            case "ic_image635":
                mImage = context.getResources().getString(R.string.ic_image635);
                break;
            case "ic_image636":
                mImage = context.getResources().getString(R.string.ic_image636);
                break;
            case "ic_image637":
                mImage = context.getResources().getString(R.string.ic_image637);
                break;
            case "ic_image638":
                mImage = context.getResources().getString(R.string.ic_image638);
                break;
            case "ic_image639":
                mImage = context.getResources().getString(R.string.ic_image639);
                break;
            case "ic_image640":
                mImage = context.getResources().getString(R.string.ic_image640);
                break;
            case "ic_image641":
                mImage = context.getResources().getString(R.string.ic_image641);
                break;
            case "ic_image642":
                mImage = context.getResources().getString(R.string.ic_image642);
                break;
            case "ic_image643":
                mImage = context.getResources().getString(R.string.ic_image643);
                break;
            case "ic_image644":
                mImage = context.getResources().getString(R.string.ic_image644);
                break;
            case "ic_image645":
                mImage = context.getResources().getString(R.string.ic_image645);
                break;
            case "ic_image646":
                mImage = context.getResources().getString(R.string.ic_image646);
                break;
            case "ic_image647":
                mImage = context.getResources().getString(R.string.ic_image647);
                break;
            case "ic_image648":
                mImage = context.getResources().getString(R.string.ic_image648);
                break;
            case "ic_image649":
                mImage = context.getResources().getString(R.string.ic_image649);
                break;
            case "ic_image650":
                mImage = context.getResources().getString(R.string.ic_image650);
                break;
            case "ic_image651":
                mImage = context.getResources().getString(R.string.ic_image651);
                break;
            case "ic_image652":
                mImage = context.getResources().getString(R.string.ic_image652);
                break;
            case "ic_image653":
                mImage = context.getResources().getString(R.string.ic_image653);
                break;
            case "ic_image654":
                mImage = context.getResources().getString(R.string.ic_image654);
                break;
            case "ic_image655":
                mImage = context.getResources().getString(R.string.ic_image655);
                break;
            case "ic_image656":
                mImage = context.getResources().getString(R.string.ic_image656);
                break;
            case "ic_image657":
                mImage = context.getResources().getString(R.string.ic_image657);
                break;
            case "ic_image658":
                mImage = context.getResources().getString(R.string.ic_image658);
                break;
            case "ic_image659":
                mImage = context.getResources().getString(R.string.ic_image659);
                break;
            case "ic_image660":
                mImage = context.getResources().getString(R.string.ic_image660);
                break;
            case "ic_image661":
                mImage = context.getResources().getString(R.string.ic_image661);
                break;
            case "ic_image662":
                mImage = context.getResources().getString(R.string.ic_image662);
                break;
            case "ic_image663":
                mImage = context.getResources().getString(R.string.ic_image663);
                break;
            case "ic_image664":
                mImage = context.getResources().getString(R.string.ic_image664);
                break;
            case "ic_image665":
                mImage = context.getResources().getString(R.string.ic_image665);
                break;
            case "ic_image666":
                mImage = context.getResources().getString(R.string.ic_image666);
                break;
            case "ic_image667":
                mImage = context.getResources().getString(R.string.ic_image667);
                break;
            case "ic_image668":
                mImage = context.getResources().getString(R.string.ic_image668);
                break;
            case "ic_image669":
                mImage = context.getResources().getString(R.string.ic_image669);
                break;
            case "ic_image670":
                mImage = context.getResources().getString(R.string.ic_image670);
                break;
            case "ic_image671":
                mImage = context.getResources().getString(R.string.ic_image671);
                break;
            case "ic_image672":
                mImage = context.getResources().getString(R.string.ic_image672);
                break;
            case "ic_image673":
                mImage = context.getResources().getString(R.string.ic_image673);
                break;
            case "ic_image674":
                mImage = context.getResources().getString(R.string.ic_image674);
                break;
            case "ic_image675":
                mImage = context.getResources().getString(R.string.ic_image675);
                break;
            case "ic_image676":
                mImage = context.getResources().getString(R.string.ic_image676);
                break;
            case "ic_image677":
                mImage = context.getResources().getString(R.string.ic_image677);
                break;
            case "ic_image678":
                mImage = context.getResources().getString(R.string.ic_image678);
                break;
            case "ic_image679":
                mImage = context.getResources().getString(R.string.ic_image679);
                break;
            case "ic_image680":
                mImage = context.getResources().getString(R.string.ic_image680);
                break;
            case "ic_image681":
                mImage = context.getResources().getString(R.string.ic_image681);
                break;
            case "ic_image682":
                mImage = context.getResources().getString(R.string.ic_image682);
                break;
            case "ic_image683":
                mImage = context.getResources().getString(R.string.ic_image683);
                break;
            case "ic_image684":
                mImage = context.getResources().getString(R.string.ic_image684);
                break;
            case "ic_image685":
                mImage = context.getResources().getString(R.string.ic_image685);
                break;
            case "ic_image686":
                mImage = context.getResources().getString(R.string.ic_image686);
                break;
            case "ic_image687":
                mImage = context.getResources().getString(R.string.ic_image687);
                break;
            case "ic_image688":
                mImage = context.getResources().getString(R.string.ic_image688);
                break;
            case "ic_image689":
                mImage = context.getResources().getString(R.string.ic_image689);
                break;
            case "ic_image690":
                mImage = context.getResources().getString(R.string.ic_image690);
                break;
            case "ic_image691":
                mImage = context.getResources().getString(R.string.ic_image691);
                break;
            case "ic_image692":
                mImage = context.getResources().getString(R.string.ic_image692);
                break;
            case "ic_image693":
                mImage = context.getResources().getString(R.string.ic_image693);
                break;
            case "ic_image694":
                mImage = context.getResources().getString(R.string.ic_image694);
                break;
            case "ic_image695":
                mImage = context.getResources().getString(R.string.ic_image695);
                break;
            case "ic_image696":
                mImage = context.getResources().getString(R.string.ic_image696);
                break;
            case "ic_image697":
                mImage = context.getResources().getString(R.string.ic_image697);
                break;
            case "ic_image698":
                mImage = context.getResources().getString(R.string.ic_image698);
                break;
            case "ic_image699":
                mImage = context.getResources().getString(R.string.ic_image699);
                break;
            case "ic_image700":
                mImage = context.getResources().getString(R.string.ic_image700);
                break;
            case "ic_image701":
                mImage = context.getResources().getString(R.string.ic_image701);
                break;
            case "ic_image702":
                mImage = context.getResources().getString(R.string.ic_image702);
                break;
            case "ic_image703":
                mImage = context.getResources().getString(R.string.ic_image703);
                break;
            case "ic_image704":
                mImage = context.getResources().getString(R.string.ic_image704);
                break;
            case "ic_image705":
                mImage = context.getResources().getString(R.string.ic_image705);
                break;
            case "ic_image706":
                mImage = context.getResources().getString(R.string.ic_image706);
                break;
            case "ic_image707":
                mImage = context.getResources().getString(R.string.ic_image707);
                break;
            case "ic_image708":
                mImage = context.getResources().getString(R.string.ic_image708);
                break;
            case "ic_image709":
                mImage = context.getResources().getString(R.string.ic_image709);
                break;
            case "ic_image710":
                mImage = context.getResources().getString(R.string.ic_image710);
                break;
            case "ic_image711":
                mImage = context.getResources().getString(R.string.ic_image711);
                break;
            case "ic_image712":
                mImage = context.getResources().getString(R.string.ic_image712);
                break;
            case "ic_image713":
                mImage = context.getResources().getString(R.string.ic_image713);
                break;
            case "ic_image714":
                mImage = context.getResources().getString(R.string.ic_image714);
                break;
            case "ic_image715":
                mImage = context.getResources().getString(R.string.ic_image715);
                break;
            case "ic_image716":
                mImage = context.getResources().getString(R.string.ic_image716);
                break;
            case "ic_image717":
                mImage = context.getResources().getString(R.string.ic_image717);
                break;
            case "ic_image718":
                mImage = context.getResources().getString(R.string.ic_image718);
                break;
            case "ic_image719":
                mImage = context.getResources().getString(R.string.ic_image719);
                break;
            case "ic_image720":
                mImage = context.getResources().getString(R.string.ic_image720);
                break;
            case "ic_image721":
                mImage = context.getResources().getString(R.string.ic_image721);
                break;
            case "ic_image722":
                mImage = context.getResources().getString(R.string.ic_image722);
                break;
            case "ic_image723":
                mImage = context.getResources().getString(R.string.ic_image723);
                break;
            case "ic_image724":
                mImage = context.getResources().getString(R.string.ic_image724);
                break;
            case "ic_image725":
                mImage = context.getResources().getString(R.string.ic_image725);
                break;
            case "ic_image726":
                mImage = context.getResources().getString(R.string.ic_image726);
                break;
            case "ic_image727":
                mImage = context.getResources().getString(R.string.ic_image727);
                break;
            case "ic_image728":
                mImage = context.getResources().getString(R.string.ic_image728);
                break;
            case "ic_image729":
                mImage = context.getResources().getString(R.string.ic_image729);
                break;
            case "ic_image730":
                mImage = context.getResources().getString(R.string.ic_image730);
                break;
            case "ic_image731":
                mImage = context.getResources().getString(R.string.ic_image731);
                break;
            case "ic_image732":
                mImage = context.getResources().getString(R.string.ic_image732);
                break;
            case "ic_image733":
                mImage = context.getResources().getString(R.string.ic_image733);
                break;
            case "ic_image734":
                mImage = context.getResources().getString(R.string.ic_image734);
                break;
            case "ic_image735":
                mImage = context.getResources().getString(R.string.ic_image735);
                break;
            case "ic_image736":
                mImage = context.getResources().getString(R.string.ic_image736);
                break;
            case "ic_image737":
                mImage = context.getResources().getString(R.string.ic_image737);
                break;
            case "ic_image738":
                mImage = context.getResources().getString(R.string.ic_image738);
                break;
            case "ic_image739":
                mImage = context.getResources().getString(R.string.ic_image739);
                break;
            case "ic_image740":
                mImage = context.getResources().getString(R.string.ic_image740);
                break;
            case "ic_image741":
                mImage = context.getResources().getString(R.string.ic_image741);
                break;
            case "ic_image742":
                mImage = context.getResources().getString(R.string.ic_image742);
                break;
            case "ic_image743":
                mImage = context.getResources().getString(R.string.ic_image743);
                break;
            case "ic_image744":
                mImage = context.getResources().getString(R.string.ic_image744);
                break;
            case "ic_image745":
                mImage = context.getResources().getString(R.string.ic_image745);
                break;
            case "ic_image746":
                mImage = context.getResources().getString(R.string.ic_image746);
                break;
            case "ic_image747":
                mImage = context.getResources().getString(R.string.ic_image747);
                break;
            case "ic_image748":
                mImage = context.getResources().getString(R.string.ic_image748);
                break;
            case "ic_image749":
                mImage = context.getResources().getString(R.string.ic_image749);
                break;
            case "ic_image750":
                mImage = context.getResources().getString(R.string.ic_image750);
                break;
            case "ic_image751":
                mImage = context.getResources().getString(R.string.ic_image751);
                break;
            case "ic_image752":
                mImage = context.getResources().getString(R.string.ic_image752);
                break;
            case "ic_image753":
                mImage = context.getResources().getString(R.string.ic_image753);
                break;
            case "ic_image754":
                mImage = context.getResources().getString(R.string.ic_image754);
                break;
            case "ic_image755":
                mImage = context.getResources().getString(R.string.ic_image755);
                break;
            case "ic_image756":
                mImage = context.getResources().getString(R.string.ic_image756);
                break;
            case "ic_image757":
                mImage = context.getResources().getString(R.string.ic_image757);
                break;
            case "ic_image758":
                mImage = context.getResources().getString(R.string.ic_image758);
                break;
            case "ic_image759":
                mImage = context.getResources().getString(R.string.ic_image759);
                break;
            case "ic_image760":
                mImage = context.getResources().getString(R.string.ic_image760);
                break;
            case "ic_image761":
                mImage = context.getResources().getString(R.string.ic_image761);
                break;
            case "ic_image762":
                mImage = context.getResources().getString(R.string.ic_image762);
                break;
            case "ic_image763":
                mImage = context.getResources().getString(R.string.ic_image763);
                break;
            case "ic_image764":
                mImage = context.getResources().getString(R.string.ic_image764);
                break;
            case "ic_image765":
                mImage = context.getResources().getString(R.string.ic_image765);
                break;
            case "ic_image766":
                mImage = context.getResources().getString(R.string.ic_image766);
                break;
            case "ic_image767":
                mImage = context.getResources().getString(R.string.ic_image767);
                break;
            case "ic_image768":
                mImage = context.getResources().getString(R.string.ic_image768);
                break;
            case "ic_image769":
                mImage = context.getResources().getString(R.string.ic_image769);
                break;
            case "ic_image770":
                mImage = context.getResources().getString(R.string.ic_image770);
                break;
            case "ic_image771":
                mImage = context.getResources().getString(R.string.ic_image771);
                break;
            case "ic_image772":
                mImage = context.getResources().getString(R.string.ic_image772);
                break;
            case "ic_image773":
                mImage = context.getResources().getString(R.string.ic_image773);
                break;
            case "ic_image774":
                mImage = context.getResources().getString(R.string.ic_image774);
                break;
            case "ic_image775":
                mImage = context.getResources().getString(R.string.ic_image775);
                break;
            case "ic_image776":
                mImage = context.getResources().getString(R.string.ic_image776);
                break;
            case "ic_image777":
                mImage = context.getResources().getString(R.string.ic_image777);
                break;
            case "ic_image778":
                mImage = context.getResources().getString(R.string.ic_image778);
                break;
            case "ic_image779":
                mImage = context.getResources().getString(R.string.ic_image779);
                break;
            case "ic_image780":
                mImage = context.getResources().getString(R.string.ic_image780);
                break;
            case "ic_image781":
                mImage = context.getResources().getString(R.string.ic_image781);
                break;
            case "ic_image782":
                mImage = context.getResources().getString(R.string.ic_image782);
                break;
            case "ic_image783":
                mImage = context.getResources().getString(R.string.ic_image783);
                break;
            case "ic_image784":
                mImage = context.getResources().getString(R.string.ic_image784);
                break;
            case "ic_image785":
                mImage = context.getResources().getString(R.string.ic_image785);
                break;
            case "ic_image786":
                mImage = context.getResources().getString(R.string.ic_image786);
                break;
            case "ic_image787":
                mImage = context.getResources().getString(R.string.ic_image787);
                break;
            case "ic_image788":
                mImage = context.getResources().getString(R.string.ic_image788);
                break;
            case "ic_image789":
                mImage = context.getResources().getString(R.string.ic_image789);
                break;
            case "ic_image790":
                mImage = context.getResources().getString(R.string.ic_image790);
                break;
            case "ic_image791":
                mImage = context.getResources().getString(R.string.ic_image791);
                break;
            case "ic_image792":
                mImage = context.getResources().getString(R.string.ic_image792);
                break;
            case "ic_image793":
                mImage = context.getResources().getString(R.string.ic_image793);
                break;
            case "ic_image794":
                mImage = context.getResources().getString(R.string.ic_image794);
                break;
            case "ic_image795":
                mImage = context.getResources().getString(R.string.ic_image795);
                break;
            case "ic_image796":
                mImage = context.getResources().getString(R.string.ic_image796);
                break;
            case "ic_image797":
                mImage = context.getResources().getString(R.string.ic_image797);
                break;
            case "ic_image798":
                mImage = context.getResources().getString(R.string.ic_image798);
                break;
            case "ic_image799":
                mImage = context.getResources().getString(R.string.ic_image799);
                break;
            case "ic_image800":
                mImage = context.getResources().getString(R.string.ic_image800);
                break;
            case "ic_image801":
                mImage = context.getResources().getString(R.string.ic_image801);
                break;
            case "ic_image802":
                mImage = context.getResources().getString(R.string.ic_image802);
                break;
            case "ic_image803":
                mImage = context.getResources().getString(R.string.ic_image803);
                break;
            case "ic_image804":
                mImage = context.getResources().getString(R.string.ic_image804);
                break;
            case "ic_image805":
                mImage = context.getResources().getString(R.string.ic_image805);
                break;
            case "ic_image806":
                mImage = context.getResources().getString(R.string.ic_image806);
                break;
            case "ic_image807":
                mImage = context.getResources().getString(R.string.ic_image807);
                break;
            case "ic_image808":
                mImage = context.getResources().getString(R.string.ic_image808);
                break;
            case "ic_image809":
                mImage = context.getResources().getString(R.string.ic_image809);
                break;
            case "ic_image810":
                mImage = context.getResources().getString(R.string.ic_image810);
                break;
            case "ic_image811":
                mImage = context.getResources().getString(R.string.ic_image811);
                break;
            case "ic_image812":
                mImage = context.getResources().getString(R.string.ic_image812);
                break;
            case "ic_image813":
                mImage = context.getResources().getString(R.string.ic_image813);
                break;
            case "ic_image814":
                mImage = context.getResources().getString(R.string.ic_image814);
                break;
            case "ic_image815":
                mImage = context.getResources().getString(R.string.ic_image815);
                break;
            case "ic_image816":
                mImage = context.getResources().getString(R.string.ic_image816);
                break;
            case "ic_image817":
                mImage = context.getResources().getString(R.string.ic_image817);
                break;
            case "ic_image818":
                mImage = context.getResources().getString(R.string.ic_image818);
                break;
            case "ic_image819":
                mImage = context.getResources().getString(R.string.ic_image819);
                break;
            case "ic_image820":
                mImage = context.getResources().getString(R.string.ic_image820);
                break;
            case "ic_image821":
                mImage = context.getResources().getString(R.string.ic_image821);
                break;
            case "ic_image822":
                mImage = context.getResources().getString(R.string.ic_image822);
                break;
            case "ic_image823":
                mImage = context.getResources().getString(R.string.ic_image823);
                break;
            case "ic_image824":
                mImage = context.getResources().getString(R.string.ic_image824);
                break;
            case "ic_image825":
                mImage = context.getResources().getString(R.string.ic_image825);
                break;
            case "ic_image826":
                mImage = context.getResources().getString(R.string.ic_image826);
                break;
            case "ic_image827":
                mImage = context.getResources().getString(R.string.ic_image827);
                break;
            case "ic_image828":
                mImage = context.getResources().getString(R.string.ic_image828);
                break;
            case "ic_image829":
                mImage = context.getResources().getString(R.string.ic_image829);
                break;
            case "ic_image830":
                mImage = context.getResources().getString(R.string.ic_image830);
                break;
            case "ic_image831":
                mImage = context.getResources().getString(R.string.ic_image831);
                break;
            case "ic_image832":
                mImage = context.getResources().getString(R.string.ic_image832);
                break;
            case "ic_image833":
                mImage = context.getResources().getString(R.string.ic_image833);
                break;
            case "ic_image834":
                mImage = context.getResources().getString(R.string.ic_image834);
                break;
            case "ic_image835":
                mImage = context.getResources().getString(R.string.ic_image835);
                break;
            case "ic_image836":
                mImage = context.getResources().getString(R.string.ic_image836);
                break;
            case "ic_image837":
                mImage = context.getResources().getString(R.string.ic_image837);
                break;
            case "ic_image838":
                mImage = context.getResources().getString(R.string.ic_image838);
                break;
            case "ic_image839":
                mImage = context.getResources().getString(R.string.ic_image839);
                break;
            case "ic_image840":
                mImage = context.getResources().getString(R.string.ic_image840);
                break;
            case "ic_image841":
                mImage = context.getResources().getString(R.string.ic_image841);
                break;
            case "ic_image842":
                mImage = context.getResources().getString(R.string.ic_image842);
                break;
            case "ic_image843":
                mImage = context.getResources().getString(R.string.ic_image843);
                break;
            case "ic_image844":
                mImage = context.getResources().getString(R.string.ic_image844);
                break;
            case "ic_image845":
                mImage = context.getResources().getString(R.string.ic_image845);
                break;
            case "ic_image846":
                mImage = context.getResources().getString(R.string.ic_image846);
                break;
            case "ic_image847":
                mImage = context.getResources().getString(R.string.ic_image847);
                break;
            case "ic_image848":
                mImage = context.getResources().getString(R.string.ic_image848);
                break;
            case "ic_image849":
                mImage = context.getResources().getString(R.string.ic_image849);
                break;
            case "ic_image850":
                mImage = context.getResources().getString(R.string.ic_image850);
                break;
            case "ic_image851":
                mImage = context.getResources().getString(R.string.ic_image851);
                break;
            case "ic_image852":
                mImage = context.getResources().getString(R.string.ic_image852);
                break;
            case "ic_image853":
                mImage = context.getResources().getString(R.string.ic_image853);
                break;
            case "ic_image854":
                mImage = context.getResources().getString(R.string.ic_image854);
                break;
            case "ic_image855":
                mImage = context.getResources().getString(R.string.ic_image855);
                break;
            case "ic_image856":
                mImage = context.getResources().getString(R.string.ic_image856);
                break;
            case "ic_image857":
                mImage = context.getResources().getString(R.string.ic_image857);
                break;
            case "ic_image858":
                mImage = context.getResources().getString(R.string.ic_image858);
                break;
            case "ic_image859":
                mImage = context.getResources().getString(R.string.ic_image859);
                break;
            case "ic_image860":
                mImage = context.getResources().getString(R.string.ic_image860);
                break;
            case "ic_image861":
                mImage = context.getResources().getString(R.string.ic_image861);
                break;
            case "ic_image862":
                mImage = context.getResources().getString(R.string.ic_image862);
                break;
            case "ic_image863":
                mImage = context.getResources().getString(R.string.ic_image863);
                break;
            case "ic_image864":
                mImage = context.getResources().getString(R.string.ic_image864);
                break;
            case "ic_image865":
                mImage = context.getResources().getString(R.string.ic_image865);
                break;
            case "ic_image866":
                mImage = context.getResources().getString(R.string.ic_image866);
                break;
            case "ic_image867":
                mImage = context.getResources().getString(R.string.ic_image867);
                break;
            case "ic_image868":
                mImage = context.getResources().getString(R.string.ic_image868);
                break;
            case "ic_image869":
                mImage = context.getResources().getString(R.string.ic_image869);
                break;
            case "ic_image870":
                mImage = context.getResources().getString(R.string.ic_image870);
                break;
            case "ic_image871":
                mImage = context.getResources().getString(R.string.ic_image871);
                break;
            case "ic_image872":
                mImage = context.getResources().getString(R.string.ic_image872);
                break;
            case "ic_image873":
                mImage = context.getResources().getString(R.string.ic_image873);
                break;
            case "ic_image874":
                mImage = context.getResources().getString(R.string.ic_image874);
                break;
            case "ic_image875":
                mImage = context.getResources().getString(R.string.ic_image875);
                break;
            case "ic_image876":
                mImage = context.getResources().getString(R.string.ic_image876);
                break;
            case "ic_image877":
                mImage = context.getResources().getString(R.string.ic_image877);
                break;
            case "ic_image878":
                mImage = context.getResources().getString(R.string.ic_image878);
                break;
            case "ic_image879":
                mImage = context.getResources().getString(R.string.ic_image879);
                break;
            case "ic_image880":
                mImage = context.getResources().getString(R.string.ic_image880);
                break;
            case "ic_image881":
                mImage = context.getResources().getString(R.string.ic_image881);
                break;
            case "ic_image882":
                mImage = context.getResources().getString(R.string.ic_image882);
                break;
            case "ic_image883":
                mImage = context.getResources().getString(R.string.ic_image883);
                break;
            case "ic_image884":
                mImage = context.getResources().getString(R.string.ic_image884);
                break;
            case "ic_image885":
                mImage = context.getResources().getString(R.string.ic_image885);
                break;
            case "ic_image886":
                mImage = context.getResources().getString(R.string.ic_image886);
                break;
            case "ic_image887":
                mImage = context.getResources().getString(R.string.ic_image887);
                break;
            case "ic_image888":
                mImage = context.getResources().getString(R.string.ic_image888);
                break;
            case "ic_image889":
                mImage = context.getResources().getString(R.string.ic_image889);
                // This is the last case. Any String not matched by a label skips the whole switch,
                // since there is no default branch.
                break;
        }

        // For a matched key this returns the resource string. Otherwise it returns the same String
        // object the caller passed in, so comparing the result with the argument shows whether a
        // lookup happened.
        return mImage;
    }

    // Shuffles the given array in place and returns a copy of its first twelve entries
    private static Integer [] shuffleTwelve(Integer [] nums) {
        // The literal fixes the result length at twelve. All twelve starting values are replaced
        // by the loop before the return.
        Integer [] shuffled = {
                1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12
        };

        // The list is a view of the caller's array, not a copy, so the shuffle permutes nums
        // itself. Callers pass the static allImages or bonusImages, and those tables are reordered
        // as a side effect.
        List<Integer> theList = Arrays.asList(nums);
        // Shuffles the whole array, not just its first twelve entries. Each of the twelve
        // positions read below is equally likely to hold any entry of nums.
        Collections.shuffle(theList);
        // nums needs at least twelve entries, or get throws IndexOutOfBoundsException. allImages
        // (354) and bonusImages (337) both meet this.
        for (int i = 0; i < 12; i++) {
            // Copying into a new array detaches the result from nums. Later shuffles of the source
            // table do not change the twelve ids already returned.
            shuffled[i] = theList.get(i);
        }
        // Returns a fresh twelve-element array owned by the caller. nextTwelve and
        // fillTwelveChoices store it in shownImages or decoyImages.
        return shuffled;
    }

    // Shuffles the given array in place and returns a copy of its first ten entries
    private static Integer [] shuffleTen(Integer [] nums) {
        // The literal fixes the length at ten. The loop overwrites every starting value.
        Integer [] shuffled = {
                1, 2, 3, 4, 5, 6, 7, 8, 9, 10
        };

        // The list is backed by nums, so the source table is permuted in place, just as in
        // shuffleTwelve.
        List<Integer> theList = Arrays.asList(nums);
        // Every entry of nums is shuffled, so each of the ten positions read below can receive any
        // id in the table.
        Collections.shuffle(theList);
        // nums needs at least ten entries, or get throws IndexOutOfBoundsException. Both static
        // tables are far larger.
        for (int i = 0; i < 10; i++) {
            // Positions 0 to 9 are ten different slots of the shuffled source, so the returned
            // array never repeats a slot.
            shuffled[i] = theList.get(i);
        }
        // A new ten-element array that nextTen and fillTenChoices assign to shownImages or
        // decoyImages.
        return shuffled;
    }

    /**
     * Gives a fixed, unshuffled set: always ic_image553 to ic_image564, the first twelve of
     * firstBonusImages, in the same order. Since firstBonusImages has 14 entries, copying twelve
     * stays in bounds.
     */
    public static Integer [] copyBaseTwelve() {
        // Returns the shared twelveImages array, so the next call to any twelve-slot method
        // overwrites what the caller holds.
        System.arraycopy(firstBonusImages, 0, twelveImages, 0, 12);
        // The caller gets the static buffer. A following nextTwelve or fillTwelveChoices call
        // overwrites these twelve ids in the same array object.
        return twelveImages;
    }

    /**
     * Like copyBaseTwelve, this takes a fixed, unshuffled set: the first ten entries of
     * firstBonusImages, ic_image553 to ic_image562.
     */
    public static Integer [] copyBaseTen() {
        // Copies ten of the 14 fixed ids into the shared ten-slot buffer, overwriting all of its
        // entries.
        System.arraycopy(firstBonusImages, 0, tenImages, 0, 10);
        // Returns the shared tenImages object, which a later nextTen or fillTenChoices call
        // overwrites.
        return tenImages;
    }

    /**
     * Adds a new row at the table's content URI with whatever columns contentValues carries. The
     * Uri that insert returns is discarded, so the caller does not learn the new row's id from
     * here.
     */
    private static void insertRecord(Context context, ContentValues contentValues) {
        // The content resolver passes the insert on to the provider registered for this URI. Any
        // exception the provider throws reaches the caller of saveOrUpdate.
        context.getContentResolver().insert(MathematicalColumns.CONTENT_URI, contentValues);
    }

    /**
     * Updates the single item that recordId selects. Only the columns present in contentValues are
     * changed.
     */
    private static void updateRecord(Context context, String recordId, ContentValues contentValues) {
        // Builds the item URI from the same recordId string that saveOrUpdate parsed, so that
        // string is both the row number tested for existence and the key of the URI updated.
        Uri updateUri = MathematicalColumns.buildItemUri(recordId);
        // Passing null for the selection and its arguments leaves the item URI alone to pick the
        // rows. The returned count of updated rows is discarded.
        context.getContentResolver().update(updateUri, contentValues, null, null);
    }

    /**
     * With true, draws new shown and decoy sets of twelve from the two pools. With false, keeps
     * the sets from the last call that advanced. Either way the first twelve of shownImages are
     * copied into the shared buffer, so fillTwelveChoices can later place three of them among the
     * decoys.
     */
    public static Integer [] nextTwelve(boolean hasAdvanced) {

        // With false the previous shownImages is reused, so the first call must pass true or the
        // copy fails on null.
        if (hasAdvanced) {
            // Shown images always come from allImages in the twelve-slot mode. This also reorders
            // allImages in place.
            shownImages = shuffleTwelve(allImages);
            // Decoys always come from bonusImages, so each decoy ID comes from a different pool
            // than any shown ID. fillTwelveChoices may draw a new decoy set later without touching
            // shownImages.
            decoyImages = shuffleTwelve(bonusImages);
        }
        // Copies exactly twelve entries, so shownImages needs at least twelve. That holds after
        // nextTwelve(true) and for the starting 30-entry array. After nextTen(true) last set
        // shownImages to ten entries, a call with false here throws
        // ArrayIndexOutOfBoundsException.
        System.arraycopy(shownImages, 0, twelveImages, 0, 12);
        // The returned object is twelveImages itself. fillTwelveChoices overwrites it, so a caller
        // that needs these twelve shown ids afterwards must copy them first.
        return twelveImages;
    }

    /**
     * The ten-slot mode chooses the pool at random: either allImages is shown and bonusImages
     * gives decoys, or the other way round. With false the previous shownImages and the previous
     * zeroOrOne order stay as they are.
     */
    public static Integer [] nextTen(boolean hasAdvanced) {
        if (hasAdvanced) {
            // Element 0 picks which pool fills shownImages, and fillTenChoices reads it
            // unshuffled to take the other pool, so call nextTen first.
            Collections.shuffle(zeroOrOne);
            // Integer compared with the int literal 0 unboxes, so this is a numeric test and not a
            // reference comparison. Each order of zeroOrOne is equally likely after the shuffle,
            // so each pool is shown in about half of the advancing calls.
            if (zeroOrOne.get(0) == 0) {
                // Branch 0 shows ten ids from allImages. fillTenChoices reads the same element 0
                // and then takes its decoys from bonusImages.
                shownImages = shuffleTen(allImages);
                decoyImages = shuffleTen(bonusImages);
            } else {
                // Branch 1 swaps the roles. decoyImages draws from allImages and shownImages from
                // bonusImages, and fillTenChoices with true takes decoys from allImages again.
                decoyImages = shuffleTen(allImages);
                shownImages = shuffleTen(bonusImages);
            }
        }
        // Copies ten entries, so shownImages needs at least ten. Every shuffleTen or shuffleTwelve
        // result and the starting 30-entry array meet this.
        System.arraycopy(shownImages, 0, tenImages, 0, 10);
        // Returns the shared tenImages buffer. fillTenChoices overwrites the same object with
        // decoys and three shown ids.
        return tenImages;
    }
    /**
     * Picks between update and insert by row position, not by matching an id column. The query
     * takes every row in the provider's default order. If a row exists at index recordId - 1, the
     * item URI for recordId is updated; otherwise a new row is inserted. For example, with three
     * rows, recordId "2" checks position 1 and updates, and recordId "4" checks position 3 and
     * inserts.
     */
    public static void saveOrUpdate(Context context, String recordId, ContentValues contentValues) {
        //query records
        Cursor cursor = context.getContentResolver().query(MathematicalColumns.CONTENT_URI, null, null, null, null);
        // recordId must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException. "1" maps to cursor position 0. "0" gives -1, and
        // moveToPosition(-1) returns false, so that case goes to an insert.
        int position = Integer.parseInt(recordId) - 1;
        //determine if the record(s) need to be saved or updated
        if (cursor != null) {
            // moveToPosition returns true only when the position is within 0 to count - 1. On an
            // empty table every recordId leads to an insert.
            recordExists = cursor.moveToPosition(position);
        }
        // Update and insert receive the same contentValues. On the insert path, recordId does not
        // reach the provider unless contentValues itself carries it.
        if (recordExists) {
            //Update the record
            updateRecord(context, recordId, contentValues);
        } else {
            //save the record
            insertRecord(context, contentValues);
        }
        //close the cursor
        if (cursor != null) {
            // The cursor is closed only after the write has finished. It is used just for its row
            // count and positioning, and no column is read from it.
            cursor.close();
        }
    }

    /**
     * Builds a twelve-slot answer set. The slots start as decoys, and then the three slot indices
     * in picked each receive one image from shownImages, taken from three different random
     * positions among its first twelve. picked needs at least three entries, each in 0 to 11, or
     * the write throws ArrayIndexOutOfBoundsException. If picked repeats a slot, the later write
     * replaces the earlier one and fewer than three shown images appear.
     */
    public static Integer [] fillTwelveChoices(Integer[] picked, boolean hasAdvanced) {
        // These are indices into shownImages, not image ids. Shuffling them and taking the first
        // three chooses three different shown images.
        Integer [] original = {
                0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11
        };
        // The list is backed by the local original array, so shuffling it touches no shared state.
        List<Integer> theList = Arrays.asList(original);

        // Shuffling 0..11 makes the three copied entries of shownImages come from distinct
        // positions.
        Collections.shuffle(theList);

            // With true this replaces decoyImages with a new set from bonusImages but leaves
            // shownImages unchanged, so the three planted images still come from the set
            // nextTwelve last returned. With false the decoys from the last advancing call are
            // reused.
            if (hasAdvanced) {
                decoyImages = shuffleTwelve(bonusImages);
            }
        // Fills all twelve slots with decoys first, so every slot not named in picked ends up with
        // a decoy. This overwrites the array object nextTwelve returned.
        System.arraycopy(decoyImages, 0, twelveImages, 0, 12);

        // picked needs at least three slot indices in 0..11. With picked {4,7,9} and theList
        // starting {2,0,5}, slot 4 gets shownImages[2], slot 7 gets shownImages[0] and slot 9
        // gets shownImages[5].
        for (int i = 0; i < 3; i++) {
            // shownImages[theList.get(i)] reads indices 0 to 11, so shownImages must have at least
            // twelve entries, as it does after nextTwelve(true). After nextTen(true) it has only
            // ten, and a shuffled index of 10 or 11 here throws ArrayIndexOutOfBoundsException.
            twelveImages[picked[i]] = shownImages[theList.get(i)];
        }
        // Returns the shared buffer. It holds nine or more decoys and up to three shown images at
        // the picked slots, and the next twelve-slot call overwrites it.
        return twelveImages;
    }

    /**
     * The ten-slot version of fillTwelveChoices. It takes decoys from whichever pool nextTen did
     * not show, then places three images from shownImages at the picked slots. picked needs at
     * least three indices in 0 to 9. If picked repeats a slot, fewer than three shown images
     * appear, because the later write wins.
     */
    public static Integer [] fillTenChoices(Integer [] picked, boolean hasAdvanced) {
        // These are positions 0 to 9 in shownImages, which after nextTen(true) holds exactly ten
        // entries, so every shuffled index is in range.
        Integer [] original = {
                0, 1, 2, 3, 4, 5, 6, 7, 8, 9
        };
        // A view over the local original array. Shuffling it changes nothing outside this call.
        List<Integer> theList = Arrays.asList(original);

        // After the shuffle, the first three list entries are three different positions in
        // shownImages, so no shown image is placed twice.
        Collections.shuffle(theList);

        // Only an advancing call draws new decoys. With false, decoyImages keeps the set from the
        // last call that assigned it, which may be nextTen or an earlier fill call.
        if (hasAdvanced) {
            // Reads zeroOrOne without shuffling it, so the result depends on nextTen having set
            // it. Value 0 means nextTen showed allImages, so decoys must come from bonusImages.
            if (zeroOrOne.get(0) == 0) {
                // Decoys from bonusImages match branch 0 in nextTen, where shownImages came from
                // allImages. The two never come from the same pool.
                decoyImages = shuffleTen(bonusImages);
            } else {
                // Value 1 means nextTen showed bonusImages, so decoys come from allImages, the
                // other pool.
                decoyImages = shuffleTen(allImages);
            }
        }
        // Writes ten decoys over the whole shared ten-slot buffer. decoyImages needs at least ten
        // entries, which every shuffleTen result and the starting 30-entry array provide.
        System.arraycopy(decoyImages, 0, tenImages, 0, 10);

        // Exactly three shown images are placed, each from a different shuffled position, for
        // example theList starting {7, 1, 4} with picked {0, 5, 8}.
        for (int i = 0; i < 3; i++) {
            // In that example slot 0 gets shownImages[7], slot 5 gets shownImages[1] and slot 8
            // gets shownImages[4]. The other seven slots keep their decoys.
            tenImages[picked[i]] = shownImages[theList.get(i)];
        }
        // Returns the same tenImages object that nextTen and copyBaseTen return, so any earlier
        // reference to it now shows this mix of decoys and shown ids.
        return tenImages;
    }
}
