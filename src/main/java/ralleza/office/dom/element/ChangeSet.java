/*
 * Named, versioned list of FrameElement revisions with a kind string. The list is created lazily
 * by getRevisions, so that getter never returns null. copy duplicates each revision through
 * FrameElement.copy, and hasSameStructure compares two sets by count and by the kind at each
 * index.
 */
package ralleza.office.dom.element;

import ralleza.office.dom.document.FrameElement;

import java.util.ArrayList;

/**
 * 定义了文档版式的列表类，此类保存每个页面或幻灯片的版本,并且保存了版本的基本信息
 *
 */
public class ChangeSet{
	private String title;
	private String kind;
	private String version;
	private ArrayList revisions;
	public void setTitle(String title){
		this.title=title;
	}
	public String getTitle(){
		return this.title;
	}
	public void setVersion(String version){
		this.version=version;
	}
	public String getVersion(){
		return this.version;
	}
	public void setKind(String kind){
		this.kind=kind;
	}
	public String getKind(){
		return this.kind;
	}
	public void addRevision(FrameElement r){
		this.getRevisions().add(r);
	}
	public ArrayList getRevisions(){
		if(this.revisions==null){
			this.revisions=new ArrayList();
		}
		return this.revisions;
	}
	/** 判断两个版本的修订数量和各修订的类型是否一致 */
	public boolean hasSameStructure(ChangeSet rev){
		// Order matters: sets whose kinds are [1, 2] and [2, 1] differ; rev must be non-null.
		if(this.getRevisions().size()!=rev.getRevisions().size()){
			return false;
		}
		for(int i=0;i<rev.getRevisions().size();i++){
			FrameElement t=(FrameElement)this.getRevisions().get(i);
			FrameElement t1=(FrameElement)rev.getRevisions().get(i);
			if(t.getProperties().getKind()!=t1.getProperties().getKind()){
				return false;
			}
		}
		return true;
	}
	/** 返回复制的版本对象 */
	public ChangeSet copy(){
		ChangeSet copy=new ChangeSet();
		copy.version=this.version;
		copy.title=this.title;
		copy.kind=this.kind;
		copy.revisions=new ArrayList();
		// Reads the source through getRevisions, so a never-filled source yields an empty list in
		// the copy.
		for(FrameElement t:(ArrayList<FrameElement>)this.getRevisions()){
			copy.revisions.add(t.copy());
		}
		return copy;
	}
	@Override
	public Object clone(){
		return this.copy();
	}
}
