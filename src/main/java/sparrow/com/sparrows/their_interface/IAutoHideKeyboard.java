package sparrow.com.sparrows.their_interface;

//判断当前视图是否需要自动隐藏键盘
public interface IAutoHideKeyboard {
}
