public final class Class_Category {
	public String title;
	public int level;
	public Class_CategoryItem[] children;
}
