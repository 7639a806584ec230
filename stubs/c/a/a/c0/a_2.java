// Stand-in for the sticker item of a library that is not known: StickerBtn lists these items and
// reads and writes only their focus flag.
package c.a.a.c0;

public class a_2 {
    public boolean a;
}
