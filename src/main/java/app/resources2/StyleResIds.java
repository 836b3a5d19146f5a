package app.resources2;

/**
 * These are Android resource ids with package 0x7f and type byte 0x0d. The fields are static and
 * not final, so they are read at run time.
 */
public abstract class StyleResIds {
	/**
	 * style1 through style26 rise steadily from 0x0043 to 0x00b2, with gaps where entries are
	 * skipped.
	 */
	public static int style1 = 0x7f0d0043;
	public static int style2 = 0x7f0d0044;
	public static int style3 = 0x7f0d006c;
	public static int style4 = 0x7f0d007d;
	public static int style5 = 0x7f0d0084;
	public static int style6 = 0x7f0d0089;
	public static int style7 = 0x7f0d008a;
	public static int style8 = 0x7f0d008d;
	public static int style9 = 0x7f0d0096;
	public static int style10 = 0x7f0d0098;
	public static int style11 = 0x7f0d0099;
	public static int style12 = 0x7f0d009a;
	public static int style13 = 0x7f0d009c;
	public static int style14 = 0x7f0d00a3;
	public static int style15 = 0x7f0d00a4;
	public static int style16 = 0x7f0d00a6;
	public static int style17 = 0x7f0d00a7;
	public static int style18 = 0x7f0d00a9;
	public static int style19 = 0x7f0d00aa;
	public static int style20 = 0x7f0d00ac;
	public static int style21 = 0x7f0d00ad;
	public static int style22 = 0x7f0d00ae;
	public static int style23 = 0x7f0d00af;
	public static int style24 = 0x7f0d00b0;
	public static int style25 = 0x7f0d00b1;
	public static int style26 = 0x7f0d00b2;
	/**
	 * From here fields alternate between a low run, 0x0021 up to 0x0042, and a high run, 0x00b5 up
	 * to 0x0135. So style27 is 0x0021 and style28 is 0x00b5.
	 */
	public static int style27 = 0x7f0d0021;
	public static int style28 = 0x7f0d00b5;
	public static int style29 = 0x7f0d0022;
	public static int style30 = 0x7f0d00b8;
	public static int style31 = 0x7f0d0023;
	public static int style32 = 0x7f0d00b9;
	public static int style33 = 0x7f0d0024;
	public static int style34 = 0x7f0d00ba;
	public static int style35 = 0x7f0d0025;
	public static int style36 = 0x7f0d00bb;
	public static int style37 = 0x7f0d0026;
	public static int style38 = 0x7f0d00bc;
	public static int style39 = 0x7f0d0027;
	public static int style40 = 0x7f0d00bd;
	public static int style41 = 0x7f0d0028;
	public static int style42 = 0x7f0d00be;
	public static int style43 = 0x7f0d0029;
	public static int style44 = 0x7f0d00bf;
	public static int style45 = 0x7f0d002a;
	public static int style46 = 0x7f0d00c0;
	public static int style47 = 0x7f0d002b;
	public static int style48 = 0x7f0d00c1;
	public static int style49 = 0x7f0d002d;
	public static int style50 = 0x7f0d00c2;
	public static int style51 = 0x7f0d0033;
	public static int style52 = 0x7f0d00c3;
	public static int style53 = 0x7f0d0034;
	public static int style54 = 0x7f0d00c4;
	public static int style55 = 0x7f0d0035;
	public static int style56 = 0x7f0d00c5;
	public static int style57 = 0x7f0d0036;
	public static int style58 = 0x7f0d00c6;
	public static int style59 = 0x7f0d0037;
	public static int style60 = 0x7f0d00c7;
	public static int style61 = 0x7f0d0038;
	public static int style62 = 0x7f0d00d1;
	public static int style63 = 0x7f0d0039;
	public static int style64 = 0x7f0d00e8;
	public static int style65 = 0x7f0d003a;
	public static int style66 = 0x7f0d00ec;
	public static int style67 = 0x7f0d003b;
	public static int style68 = 0x7f0d00ed;
	public static int style69 = 0x7f0d003d;
	public static int style70 = 0x7f0d00ee;
	public static int style71 = 0x7f0d003e;
	public static int style72 = 0x7f0d00ef;
	public static int style73 = 0x7f0d0040;
	public static int style74 = 0x7f0d0135;
	public static int style75 = 0x7f0d0041;
	/**
	 * style76, 0x0042, sits one entry below style1's 0x0043, so the low run ends where the first
	 * run begins.
	 */
	public static int style76 = 0x7f0d0042;
}
