package app.dalvarex;

import com.abc.programming.app.exercisesforthebrain.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// Static image tables and the two methods that draw random picks from them.
public class DalvaRex {

    private static boolean flag;

    /**
     * The element type is Integer rather than int because Arrays.asList on an int[] yields a
     * List<int[]> with one element, and shuffling that list would leave the images where they are.
     * The length must equal the number of slots the static block fills. A larger length leaves
     * null slots that the shuffle can move to the front and return. A smaller length makes the
     * static block throw, and then the class fails to initialize.
     */
    private static final Integer[] allImages = new Integer[354];

    /**
     * This table follows the same length rule as allImages. Its 337 slots match the ids
     * ic_image553 to ic_image889, and 889 - 553 + 1 = 337.
     */
    private static final Integer[] bonusImages = new Integer[337];

    private static final Integer[] imageIndices = {
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12
    };

    private static final Integer[] smallOddNumbers = new Integer[]{
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10
    };

    /**
     * Arrays.asList gives a fixed-size list, so set works on it, but add or remove throws
     * UnsupportedOperationException.
     */
    private static final List<Integer> zeroOrOne = Arrays.asList(new Integer[]{0, 1});

    /**
     * These 14 entries are ic_image553 to ic_image566, the same ids as bonusImages[0] to
     * bonusImages[13]. They live in an array of their own, so the shuffle of bonusImages does not
     * reorder them.
     */
    private static final Integer[] firstBonusImages = new Integer[]{
            R.drawable.ic_image553, R.drawable.ic_image554, R.drawable.ic_image555,
            R.drawable.ic_image556, R.drawable.ic_image557, R.drawable.ic_image558, R.drawable.ic_image559,
            R.drawable.ic_image560, R.drawable.ic_image561, R.drawable.ic_image562, R.drawable.ic_image563,
            R.drawable.ic_image564, R.drawable.ic_image565, R.drawable.ic_image566
    };

    /**
     * This field is not final, so it can be pointed at another array. It holds the same values as
     * secondOneToThirty, but the two are separate arrays, and a write to one leaves the other
     * unchanged.
     */
    private static Integer[] firstOneToThirty = new Integer[]{
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24,
            25, 26, 27, 28, 29, 30
    };

    /**
     * This is a separate array from firstOneToThirty with equal contents, 1 through 30, and it is
     * likewise not final.
     */
    private static Integer[] secondOneToThirty = new Integer[]{
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24,
            25, 26, 27, 28, 29, 30
    };

    static {
        // Static initializers run in text order, so by the time this block runs, both arrays
        // declared above already exist with every slot null. Up to index 323, index i holds
        // ic_image(i + 1); for example, index 0 holds ic_image1 and index 323 holds ic_image324.
        // Each slot must be assigned once, because a slot left out stays null.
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
        // The numbering skips ic_image325 here, so from this slot on, index i holds ic_image(i +
        // 2). For example, index 324 holds ic_image326 and index 353 holds ic_image355. That is
        // how 354 slots cover the numbers 1 to 355 with one number left out.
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
        allImages[353] = R.drawable.ic_image355;

        // Index i holds ic_image(i + 553) with no gaps; for example, index 0 holds ic_image553 and
        // index 336 holds ic_image889. Every index from 0 to 336 is assigned, so no slot stays
        // null.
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
        bonusImages[336] = R.drawable.ic_image889;
    }

    // Shuffles allImages in place and returns its first three entries.
    public static Integer[] threeShuffledImages() {
        // The values 1, 2 and 3 are placeholders that the loop overwrites in full, so they never
        // reach the caller. A new array is built on each call, so a caller may change the result
        // without touching allImages.
        final Integer[] three = {1, 2, 3};
        // Arrays.asList returns a fixed-size list backed by allImages itself, not by a copy. The
        // shuffle on the next line therefore reorders the static table, and the order one call
        // leaves behind is the starting order of the next call. Once this method has run, nothing
        // may rely on the slot order that the static block set up.
        final List<Integer> allImagesList = Arrays.asList(allImages);
        // With no Random argument, this draws from a Random held inside Collections, so picks
        // differ between runs and cannot be replayed by seeding. The shuffle writes into the one
        // static table that every call shares, and no lock is held around it.
        Collections.shuffle(allImagesList);
        // Positions 0, 1 and 2 of the shuffled list are three different slots. The result
        // therefore has no repeat as long as the table itself holds no repeated id. The table
        // needs at least three entries, or get throws IndexOutOfBoundsException.
        for (int i = 0; i < three.length; i++) {
            three[i] = allImagesList.get(i);
        }
        return three;
    }

    // Shuffles bonusImages in place and returns its first three entries.
    public static Integer[] threeShuffledBonusImages() {
        // As above, the loop overwrites all three placeholders, and bonusImages must hold at least
        // three entries for the reads to succeed.
        final Integer[] three = {1, 2, 3};
        // As in threeShuffledImages, the list is backed by bonusImages, so this shuffle permutes
        // the static table and the new order carries over to the next call. The two methods work
        // on separate tables, so neither one changes the other's order.
        final List<Integer> bonus = Arrays.asList(bonusImages);
        Collections.shuffle(bonus);
        for (int i = 0; i < three.length; i++) {
            three[i] = bonus.get(i);
        }
        return three;
    }
}
