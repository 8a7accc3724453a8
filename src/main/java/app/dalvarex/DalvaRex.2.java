package app.dalvarex;

import android.content.Context;

import com.abc.programming.app.exercisesforthebrain.R;

/**
 * DalvaRex exposes only static members, so callers use it without creating an instance.
 * resolveImage reads and writes no field, so it keeps no state between calls.
 */
public class DalvaRex {

    private static Integer[] imageIndices;

    // Maps an image key to the matching string resource; unknown keys are returned unchanged.
    public static String resolveImage(String mImage, Context context) {
        // Passing null for mImage throws NullPointerException here, because a switch on a String
        // must read its value. A null context fails only when a key matches, since context is used
        // nowhere else. Matching is exact and case-sensitive, so "IC_IMAGE1", or a key with
        // surrounding spaces, hits no case and is returned as given.
        switch (mImage) {
            // Each key may appear only once, because a duplicate case label will not compile.
            // Adding an image means adding both a case here and a string resource of the same
            // name. Removing that resource breaks the build at the R.string reference instead of
            // failing at run time.
            case "ic_image1":
                // getString returns the text for the current resource configuration. The same key
                // can therefore resolve to different text under another locale or qualifier set.
                mImage = context.getResources().getString(R.string.ic_image1);
                // Without this break, control would fall into the next case and overwrite mImage.
                // For example, "ic_image1" would come back as the text of R.string.ic_image2.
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

            // Key numbers carry no leading zeros, so "ic_image10" matches here while "ic_image010"
            // matches nothing.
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

            // Three-digit keys start here, and the run continues unbroken up to ic_image355.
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

            // The listed keys jump from ic_image355 to ic_image553. Any key from ic_image356
            // through ic_image552 has no case and is returned unchanged, like any other unknown
            // key. That leaves 355 + 337 = 692 recognised keys, since 553 to 889 inclusive is 337
            // keys.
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
                // ic_image889 is the highest key handled here, so ic_image890 and above fall
                // through to the return unchanged.
                break;
        }

        // The result is either the resource text or the caller's own string. A caller cannot tell
        // an unmatched key from a resource whose text equals the key. Reassigning mImage above
        // changes only this method's copy of the reference, never the caller's variable.
        return mImage;
    }
}
