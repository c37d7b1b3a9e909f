/**
 * One submenu of the effect menu; PhotoCanvas fills its items directly.
 */
public class SubMenu extends MenuGroup {

	/**
	 * Passes its label, id, submenu flag and item count unchanged to MenuGroup.
	 */
	public SubMenu(String label,int id,boolean hasSubMenu,int itemCount) {
		super(label,id,hasSubMenu,itemCount);
	}
}
