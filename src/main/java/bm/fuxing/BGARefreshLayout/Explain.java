package bm.fuxing.BGARefreshLayout;

/**
 * Holds usage notes only. The layout takes one child view and two delegate callbacks. Each refresh
 * or load-more must be closed with its matching end call.
 */
public class Explain {
	/*使用方法：
1、创建BGARefreshLayout控件，里面只能有一个孩子，即你要显示的view，RecyclerView/ListView/ScrollView等，可见例子列表中的xml文件
2、重写BGARefreshLayout.BGARefreshLayoutDelegate的两个方法
@Override
public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
//下拉刷新
//下载数据
}

@Override
public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
//上拉加载,然后判断是否还有更多数据.
获取下一页数据
if (...) {
        return true;
    } else {

        return false;
    }
}
3、下拉刷新调用mRefreshLayout.endRefreshing();.上拉刷新调用  mRefreshLayout.endLoadingMore()
如果onBGARefreshLayoutBeginLoadingMore里面返回为false,则调用mRefreshLayout.setIsShowLoadingMoreView(false);
（建议写在RecyclerView，ExpandableListView的Adapter里面，或者ListView 等getCount,为0时调用    mRefreshLayout.setIsShowLoadingMoreView(false);,
主要因为可以设置添加头文件，所以onBGARefreshLayoutBeginLoadingMore这个方法会执行多次
这个地方只是为了解决onBGARefreshLayoutBeginLoadingMore执行比无刷新头部，时间较长
而我们的数据在刷新的过程中是异步加载的，最后会执 getCount为0时，这就会造成数据刷新完了还能上拉加载更多的bug）
 */
}
