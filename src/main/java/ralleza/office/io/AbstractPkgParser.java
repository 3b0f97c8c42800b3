/*
 * Resolves entry paths inside a document package against a base path, and reads entries through a
 * DataSource. setBasePath must run before getBase, resolvePath or the directory helpers, because
 * they all work from basePath. setBasePath turns backslashes in basePath into forward slashes.
 * openStream and extractEntry pass entry names to the source's open method, and extractEntry also
 * copies the entry into a folder on disk.
 */
package ralleza.office.io;

import ralleza.util.FileTool;

import java.io.File;
import java.io.InputStream;

public abstract class AbstractPkgParser {
	private String basePath;
	private DataSource source;
	
	public  AbstractPkgParser(DataSource source) {
		this.source = source;
	}
	/**
	 * Strips trailing slashes but keeps a lone root: "/Doc_1/Page_1/" gives "/Doc_1/Page_1", "//"
	 * gives "/", and "/" stays as it is.
	 */
	public String getBase(){
		String base = this.basePath;
		if(base==null) System.out.println("error");
		while(base.endsWith("/")&& base.length()>1){
             base = base.substring(0,base.lastIndexOf("/"));
		}
		return base;
	}
	public void setBasePath(String absolutePath){
		this.basePath = absolutePath.replace("\\", "/");
	}
	/**
	 * Resolves a reference against getBase; with base "/Doc_1/Page_1", "./Res/a.png" gives
	 * "/Doc_1/Page_1/Res/a.png", "../Res/a.png" gives "/Doc_1/Res/a.png" and "a.png" gives
	 * "/Doc_1/Page_1/a.png", while a path starting with "/" comes back unchanged apart from slash
	 * conversion.
	 */
	public String resolvePath(String f){
		String p = f.replace("\\", "/");
		// uof 路径表示形式
		if(p.startsWith("../")){//如果当前目录是根目录，则使用基础路径的父目录
			if(getBase().length()==1){
				p = this.getBaseDirectory()+p.substring(3);
			}else{
				p = this.getBase().substring(0, this.getBase().lastIndexOf("/")+1)+p.substring(3);
			}
		}else{
			if(p.startsWith("./")){                    //相对于当前目录
				if(getBase().length()==1){
					p = this.getBase() + p.substring(2);
				}else{
					p = this.getBase() + p.substring(1);
				}
			}else{
				//内部相对路径没有以/开头时，拼接到当前目录之后
				if(!p.startsWith("/")){ 	
				    if(this.getBase().endsWith("/")){
				    	p = this.getBase()+ p;
				    }else{
					    p = this.getBase()+ "/" + p ;
				    }
				}
			}
		}
		return p;
	}
	
	public String getBaseDirectory(){
		 return getParentPath(basePath);
	}
	public String getParentDirectory(){
		return getParentPath(getBaseDirectory());
	}
	
	/**
	 * A path whose only slash is at index 0, such as "/Doc_1", is returned unchanged, while
	 * "\Doc_1\Page_1\Res\" gives "/Doc_1/Page_1".
	 */
	public static String getParentPath(String s){
	    s = s.replace("\\", "/");
	    while(s.endsWith("/")&& s.length()>1){
             s = s.substring(0,s.lastIndexOf("/"));
	    }
	    return s.lastIndexOf("/")>0? s.substring(0,s.lastIndexOf("/")):s;
    }
	
	public static void main(String[] args) {
	     String[] parts = new String[] {
	    	 "\\Doc_1\\Page_1\\Res\\",
	    	 "/Doc_1/Page_1/Res/",
	    	 "\\Doc_1\\Page_1\\Res",
	    	 "/Doc_1/Page_1/Res"
	     };
	     
	    for(int i=0;i<parts.length;i++){
	    	System.out.println(parts[i]+ "========"+ AbstractPkgParser.getParentPath(parts[i]));
	    }
	}
	public void setSource(DataSource source) {
		this.source = source;
	}

	public DataSource getSource() {
		return source;
	}
	public InputStream openStream(String filename){
		return this.getSource().open(filename);
	}
	
	 /**
	  * The file takes the text after the last "/" of path as its name, and it is written only when
	  * no file of that name exists yet.
	  */
	 public void extractEntry(String directory,String path){
	     InputStream input = this.getSource().open(path);
	     File dir = new File(directory);
	     if(!dir.exists()){
	    	 dir.mkdirs();
	     }   
	     String fileName = path.substring(path.lastIndexOf("/")+ 1);
	     File f = new File(dir, fileName);
	     if(!f.exists()){
	    	 FileTool.saveTo(input, f.getAbsolutePath());
	     }
	 }
}
