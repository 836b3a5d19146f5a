package app.resources2;

/**
 * Each value is an Android resource id laid out as 0xPPTTEEEE: package byte 0x7f, type byte 0x08,
 * then a 16-bit entry index. No other class here uses type 0x08, so no value below can equal one
 * in a sibling class. The fields are static but not final, so they are not compile-time constants.
 * They are read at run time, they cannot serve as switch case labels, and a store to one changes
 * what every later reader sees.
 */
public abstract class IdResIds {
	/**
	 * Fields come in triples drawn from three ascending runs, so value order does not follow field
	 * number. id1, id4 and id7 are 0x0150, 0x0151 and 0x0152, while id2 is 0x0187.
	 */
	public static int id1 = 0x7f080150;
	public static int id2 = 0x7f080187;
	public static int id3 = 0x7f0802f0;
	public static int id4 = 0x7f080151;
	public static int id5 = 0x7f080188;
	public static int id6 = 0x7f0802f1;
	public static int id7 = 0x7f080152;
	public static int id8 = 0x7f080189;
	public static int id9 = 0x7f0802f2;
	public static int id10 = 0x7f080153;
	public static int id11 = 0x7f08018a;
	public static int id12 = 0x7f0802f3;
	public static int id13 = 0x7f080154;
	public static int id14 = 0x7f08018b;
	public static int id15 = 0x7f0802f4;
	public static int id16 = 0x7f080158;
	public static int id17 = 0x7f08018c;
	public static int id18 = 0x7f0802f5;
	public static int id19 = 0x7f080159;
	public static int id20 = 0x7f08018d;
	public static int id21 = 0x7f0802fe;
	public static int id22 = 0x7f08015a;
	public static int id23 = 0x7f08018e;
	public static int id24 = 0x7f08030f;
	public static int id25 = 0x7f08015b;
	public static int id26 = 0x7f08018f;
	public static int id27 = 0x7f080312;
	public static int id28 = 0x7f08015c;
	public static int id29 = 0x7f080190;
	public static int id30 = 0x7f080313;
	public static int id31 = 0x7f08015d;
	public static int id32 = 0x7f080191;
	public static int id33 = 0x7f080318;
	public static int id34 = 0x7f08015e;
	public static int id35 = 0x7f080192;
	public static int id36 = 0x7f080319;
	public static int id37 = 0x7f08015f;
	public static int id38 = 0x7f080193;
	public static int id39 = 0x7f08031b;
	public static int id40 = 0x7f080160;
	public static int id41 = 0x7f08019d;
	public static int id42 = 0x7f08031c;
	public static int id43 = 0x7f080161;
	public static int id44 = 0x7f08019e;
	public static int id45 = 0x7f08031d;
	public static int id46 = 0x7f080162;
	public static int id47 = 0x7f08019f;
	public static int id48 = 0x7f08031e;
	public static int id49 = 0x7f080163;
	public static int id50 = 0x7f0801a0;
	public static int id51 = 0x7f08031f;
	public static int id52 = 0x7f080164;
	public static int id53 = 0x7f0801a1;
	public static int id54 = 0x7f080320;
	public static int id55 = 0x7f080165;
	public static int id56 = 0x7f0801a2;
	public static int id57 = 0x7f080326;
	public static int id58 = 0x7f080166;
	public static int id59 = 0x7f0801a4;
	public static int id60 = 0x7f080327;
	public static int id61 = 0x7f080167;
	public static int id62 = 0x7f0801a5;
	public static int id63 = 0x7f080328;
	public static int id64 = 0x7f080168;
	public static int id65 = 0x7f0801b1;
	public static int id66 = 0x7f080329;
	public static int id67 = 0x7f080169;
	public static int id68 = 0x7f0801b2;
	/**
	 * From id69 the third run pauses and fields alternate between two runs: id69 is 0x016a, then
	 * id70 is 0x01d0.
	 */
	public static int id69 = 0x7f08016a;
	public static int id70 = 0x7f0801d0;
	public static int id71 = 0x7f08016b;
	public static int id72 = 0x7f0801d5;
	public static int id73 = 0x7f08016c;
	public static int id74 = 0x7f0801d6;
	/**
	 * Triples resume here with a new lowest run starting at 0x0097, ahead of 0x016d and 0x01d7.
	 */
	public static int id75 = 0x7f080097;
	public static int id76 = 0x7f08016d;
	public static int id77 = 0x7f0801d7;
	public static int id78 = 0x7f0800fb;
	public static int id79 = 0x7f08016e;
	public static int id80 = 0x7f0801d8;
	public static int id81 = 0x7f080131;
	public static int id82 = 0x7f08016f;
	public static int id83 = 0x7f0801d9;
	public static int id84 = 0x7f080132;
	public static int id85 = 0x7f080170;
	public static int id86 = 0x7f0801da;
	public static int id87 = 0x7f08013a;
	public static int id88 = 0x7f080171;
	public static int id89 = 0x7f0801db;
	public static int id90 = 0x7f08013b;
	public static int id91 = 0x7f080172;
	public static int id92 = 0x7f0801dc;
	public static int id93 = 0x7f08013c;
	public static int id94 = 0x7f080173;
	public static int id95 = 0x7f0801dd;
	public static int id96 = 0x7f08013d;
	public static int id97 = 0x7f080174;
	public static int id98 = 0x7f0801ed;
	public static int id99 = 0x7f08013e;
	public static int id100 = 0x7f080175;
	public static int id101 = 0x7f0801ef;
	public static int id102 = 0x7f08013f;
	public static int id103 = 0x7f080176;
	public static int id104 = 0x7f0802de;
	public static int id105 = 0x7f080140;
	public static int id106 = 0x7f080177;
	public static int id107 = 0x7f0802df;
	public static int id108 = 0x7f080141;
	public static int id109 = 0x7f080178;
	public static int id110 = 0x7f0802e0;
	public static int id111 = 0x7f080142;
	public static int id112 = 0x7f080179;
	public static int id113 = 0x7f0802e1;
	public static int id114 = 0x7f080143;
	public static int id115 = 0x7f08017a;
	public static int id116 = 0x7f0802e2;
	public static int id117 = 0x7f080144;
	public static int id118 = 0x7f08017b;
	public static int id119 = 0x7f0802e3;
	public static int id120 = 0x7f080145;
	public static int id121 = 0x7f08017c;
	public static int id122 = 0x7f0802e4;
	public static int id123 = 0x7f080146;
	public static int id124 = 0x7f08017d;
	public static int id125 = 0x7f0802e5;
	public static int id126 = 0x7f080147;
	public static int id127 = 0x7f08017e;
	public static int id128 = 0x7f0802e6;
	public static int id129 = 0x7f080148;
	public static int id130 = 0x7f08017f;
	public static int id131 = 0x7f0802e7;
	public static int id132 = 0x7f080149;
	public static int id133 = 0x7f080180;
	public static int id134 = 0x7f0802e8;
	public static int id135 = 0x7f08014a;
	public static int id136 = 0x7f080181;
	public static int id137 = 0x7f0802e9;
	public static int id138 = 0x7f08014b;
	public static int id139 = 0x7f080182;
	public static int id140 = 0x7f0802ea;
	public static int id141 = 0x7f08014c;
	public static int id142 = 0x7f080183;
	public static int id143 = 0x7f0802ec;
	public static int id144 = 0x7f08014d;
	public static int id145 = 0x7f080184;
	public static int id146 = 0x7f0802ed;
	public static int id147 = 0x7f08014e;
	public static int id148 = 0x7f080185;
	public static int id149 = 0x7f0802ee;
	/**
	 * The last triple, 0x014f, 0x0186 and 0x02ef, ends one entry below where id1 through id3
	 * begin.
	 */
	public static int id150 = 0x7f08014f;
	public static int id151 = 0x7f080186;
	public static int id152 = 0x7f0802ef;
}
