/**
 * One group of the main menu: a label and the items of its submenu.
 */
public class MenuGroup {

	//The main menu bar is six rows tall; PhotoCanvas divides the bar's height by this for one row.
	static int itemSpacing=6;

	private final String label;
	private final int itemCount;
	/**
	 * Public and not final, so callers may change it after construction.
	 */
	public boolean hasSubMenu;
	/**
	 * items has exactly itemCount slots; addItem with an index outside 0 to itemCount-1 throws
	 * ArrayIndexOutOfBoundsException, and unset slots stay null.
	 */
	public String[] items;

	//id is the group's place in the caller's order; nothing reads it back.
	public MenuGroup(String label,int id,boolean hasSubMenu,int itemCount) {
		this.label=label;
		this.hasSubMenu=hasSubMenu;
		this.itemCount=itemCount;
		items=new String[itemCount];
	}

	public void addItem(String item,int index) {
		items[index]=item;
	}

	public String getLabel() {
		return label;
	}

	//The declared count, also for a group whose items were never added.
	public int getItemCount() {
		return itemCount;
	}
}
