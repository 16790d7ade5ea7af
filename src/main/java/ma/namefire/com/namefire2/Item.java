/*
 * Pairs a string id with a drawable resource id; the constructor sets both and the getters return
 * them unchanged.
 */
package ma.namefire.com.namefire2;

/**
 * One row of the background list: a numeric id and the drawable resource it shows.
 */
public class Item {
    String id;
    int img;

    public Item(String id, int img) {
        this.id = id;
        this.img = img;
    }
    public String getId() {
        return id;
    }
    public int getImg() {
        return img;
    }
}
